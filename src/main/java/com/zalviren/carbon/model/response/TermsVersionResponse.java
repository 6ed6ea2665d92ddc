package com.zalviren.carbon.model.response;

/**
 * Reply to the terms version request; it carries nothing beyond BaseResponse.
 */
public class TermsVersionResponse extends BaseResponse {
}
