/*
 * Creates one ResponseParser, one NetworkManager and one UserManager when the provider is
 * constructed. Every call to a getter returns those same instances, exposed only through the
 * Request, Session and Payload interfaces.
 */
package com.lanneto.network;

import com.lanneto.callback.Payload;
import com.lanneto.callback.Provider;
import com.lanneto.callback.Request;
import com.lanneto.callback.Session;

public class ParserProvider implements Provider {

    private Request responseParser = new ResponseParser();

    private Payload networkManager = new NetworkManager();

    private Session userManager = new UserManager();

    @Override
    public Request getRequest() {
        return responseParser;
    }

    @Override
    public Session getSession() {
        return userManager;
    }

    @Override
    public Payload getPayload() {
        return networkManager;
    }
}
