/*
 * Verbs that createMethod maps to GET, POST, PUT and DELETE.
 */
package com.lanneto.http.transfer;

public enum RequestMethod {
    Post,Put,Get,Del
}
