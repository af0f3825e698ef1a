/*
 * Empty base type that InfiServerResponse extends; it adds no fields or behaviour.
 */
package com.lanlalor.infi.network.base.response;

public class ServerResponse {
}
