package com.lanneto.network;

import com.lanneto.callback.Provider;

public class ParserRegistry {

    private static Provider instance;

    /**
     * The class needs an accessible no-argument constructor and must implement Provider, or the
     * cast throws. Instantiation failures are swallowed and the previous instance is kept.
     */
    public static void setImplementation(Class parserClass) {
        if(parserClass == null) {
            throw new IllegalArgumentException("The parameter class is null");
        }
        try {
            instance = (Provider) parserClass.newInstance();
        } catch (InstantiationException e) {
            //Do nothing
        } catch (IllegalAccessException e) {
            //Do nothing
        }
    }

    /**
     * Returns the associated implementation otherwise it
     * returns null if no implementation has set before.
     * @return the provider, or null
     */
    public static Provider getInstance() {
        return instance;
    }
}
