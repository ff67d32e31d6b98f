/*
 * Creates one shared ServiceLocator and one ServiceHelper eagerly at class load and exposes them
 * as static fields.
 */
package app.service;

public final class ServiceLocator implements ServiceProvider
{
    public static final ServiceLocator selfInstance;
    public static final ServiceHelper helperInstance;
    
    static {
        selfInstance = new ServiceLocator();
        helperInstance = new ServiceHelper();
    }
}
