package de.selbevia.broccoli.type

import f.a.a.g.q

enum class CustomType : q {
  /**
   * DATE and DATETIME both map to java.util.Date; only typeName tells them apart.
   */
  DATE {
    override fun typeName(): String {
      return "Date"
      }
      override fun className(): String {
      return "java.util.Date"
    }
  },
  DATETIME {
    override fun typeName(): String {
      return "DateTime"
      }
      override fun className(): String {
      return "java.util.Date"
    }
  },
  ID {
    override fun typeName(): String {
      return "ID"
      }
      override fun className(): String {
      return "kotlin.String"
    }
  };
}
