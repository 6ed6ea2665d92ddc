/*
 * Maps the schema's custom scalar names to the types Apollo uses for them: JSON to Any and Upload
 * to FileUpload.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.ScalarType

/**
 * The schema's custom scalars that the inputs write.
 */
enum class CustomType : ScalarType {
  JSON {
    override fun typeName(): String = "JSON"
    override fun className(): String = "kotlin.Any"
  },
  UPLOAD {
    override fun typeName(): String = "Upload"
    override fun className(): String = "com.apollographql.apollo.api.FileUpload"
  }
}
