/*
 * Maps GraphQL scalar names to the classes that hold them in Kotlin; typeName must equal the
 * schema name exactly.
 */
package de.selbevia.broccoli.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
  DATE {
    override fun typeName(): String {
      return "Date"
      }
      override fun className(): String {
      return "java.util.Date"
    }
  },
  /**
   * DATETIME maps to java.util.Date just like DATE, so both decode to the same Kotlin type.
   */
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
