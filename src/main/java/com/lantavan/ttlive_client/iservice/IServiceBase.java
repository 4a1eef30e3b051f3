/*
 * Holds the shared request key constant for the service interfaces.
 */
package com.lantavan.ttlive_client.iservice;

public interface IServiceBase {

    /**
     * 唯一请求Id
     */
    public static final String  REQUESTID ="requestId";


}
