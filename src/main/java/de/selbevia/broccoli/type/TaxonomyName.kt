/*
 * Names the taxonomy kinds as GraphQL enum strings and decodes them with safeValueOf, which falls
 * back to UNKNOWN__ for anything not listed.
 */
package de.selbevia.broccoli.type

import com.apollographql.apollo.api.EnumValue

enum class TaxonomyName(override val rawValue: String) : EnumValue {
  DOCTORINTLEXAM("doctorIntlExam"),
  DOCTORINTLUSMLEEXAM("doctorIntlUsmleExam"),
  EXAM("exam"),
  MINORSUBJECT("minorSubject"),
  MINORSUBJECTPRECLINIC("minorSubjectPreclinic"),
  NBMESYSTEM("nbmeSystem"),
  /**
   * This raw value is all lowercase "organsystem", unlike the camel case of the others, so
   * "organSystem" returns UNKNOWN__.
   */
  ORGANSYSTEM("organsystem"),
  STUDENTINTLEXAM("studentIntlExam"),
  SYMPTOM("symptom"),
  USEREXAM("userExam"),
  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");
  
  companion object {
    fun safeValueOf(rawValue: String): TaxonomyName {
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return `value`
      }
      return TaxonomyName.UNKNOWN__
    }
  }
}
