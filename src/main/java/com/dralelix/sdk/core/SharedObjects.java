/*
 * Holds the process-wide registries of the SDK, using the single enum constant as a singleton that
 * is built once, the first time MAIN_INSTANCE is touched. The constructor fills three SparseArray
 * registries (discoverers, hardware modules, driver modules) with built-in instances, each handed
 * CoreLogic.MAIN_INSTANCE. loadModule can add more of them later by reflection. Units and objects
 * are kept in maps keyed by serial or id and are created on first request. The cache methods read
 * and write a private SharedPreferences file, so setAppCtx must be called before any of them can
 * succeed.
 */
package com.dralelix.sdk.core;

import sdk.lib.shared.api.DQException;
import sdk.lib.shared.api.DQObject;
import sdk.lib.shared.api.DQUnit;
import sdk.lib.shared.api.Discoverer;
import sdk.lib.shared.api.DiscoveryListener;
import sdk.lib.shared.api.DriverModule;
import sdk.lib.shared.api.HardwareModule;
import sdk.lib.shared.util.Logger;
import a.g.a.a.as;
import a.g.a.a.bf;
import a.g.a.a.bt;
import a.g.a.a.bx;
import a.g.a.a.cb;
import a.g.a.a.cj;
import a.g.a.a.cp;
import a.g.a.a.cq;
import a.g.a.a.ct;
import a.g.a.a.o;
import a.g.a.a.y;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public enum SharedObjects {
    MAIN_INSTANCE;

    public SparseArray<Discoverer> availableDiscoverers = new SparseArray<>();
    /**
     * Set once in the constructor as a clone of availableDiscoverers, so it starts with the same
     * instances but is a separate map; discoverers that loadModule adds later appear only in
     * availableDiscoverers, never here.
     */
    public SparseArray<Discoverer> enabledDiscoverers;

    public SparseArray<DriverModule> availableDriverModules = new SparseArray<>();

    /**
     * The constructor fills fixed slots 0 to 3, while loadModule keys new modules by their g()
     * value, so a loaded module whose g() matches a taken slot is rejected.
     */
    public SparseArray<HardwareModule> availableHardwareModules = new SparseArray<>();

    private Context appCtx;
    /**
     * ConcurrentHashMap accepts no null keys, so a null serial or id passed to any get, put or
     * remove method below throws NullPointerException.
     */
    private ConcurrentHashMap<String, DQUnit> unitsBySerial = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, DQObject> objectsById  = new ConcurrentHashMap<>();

    SharedObjects(){
        CoreLogic core = CoreLogic.MAIN_INSTANCE;

        Discoverer discoverer1 = new o(core);
        Discoverer discoverer2 = new bf(core);
        Discoverer discoverer3 = new as(core);
        Discoverer discoverer4 = new y(core);

        this.availableDiscoverers.put(discoverer1.getIdentifier(), discoverer1);
        this.availableDiscoverers.put(discoverer2.getIdentifier(), discoverer2);
        this.availableDiscoverers.put(discoverer3.getIdentifier(), discoverer3);
        this.availableDiscoverers.put(discoverer4.getIdentifier(), discoverer4);

        // Taken after the four built-in discoverers are registered, so all of them start out
        // enabled.
        this.enabledDiscoverers = availableDiscoverers.clone();

        HardwareModule hardware0 = new cp();
        HardwareModule hardware1 = new cj();
        HardwareModule hardware2 = new ct();

        hardware0.setListener(core);
        hardware1.setListener(core);
        hardware2.setListener(core);

        availableHardwareModules.put(0, hardware0);
        availableHardwareModules.put(1, hardware1);
        availableHardwareModules.put(2, hardware2);

        // The MQTT module is only available when the Paho libraries are on the classpath
        if(  this.isClassLoaded("org.eclipse.paho.android.service.MqttAndroidClient")
                && this.isClassLoaded("org.eclipse.paho.client.mqttv3.MqttCallback")
        ) {
            // Slot 3 is filled only when both Paho classes resolve; otherwise it stays empty and
            // the module list runs 0 to 2.
            HardwareModule mqttModule = new cb();
            mqttModule.setListener(core);
            availableHardwareModules.put(3, mqttModule);
        }

        bx driver1 = new bx();
        cq driver2 = new cq();
        bt driver3 = new bt();

        driver1.setListener(core);
        driver2.setListener(core);
        driver3.setListener(core);

        // Drivers are keyed by their own d() value; if two built-ins returned the same key, the
        // later put would replace the earlier one.
        availableDriverModules.put(driver1.getIdentifier(), driver1);
        availableDriverModules.put(driver2.getIdentifier(), driver2);
        availableDriverModules.put(driver3.getIdentifier(), driver3);
    }

    /**
     * Throws DQException until setAppCtx has stored a non-null context; the cache methods catch it and
     * return false or null instead.
     */
    public Context getAppCtx() throws DQException{
        if(this.appCtx == null)
            throw new DQException();

        return appCtx;
    }

    public void setAppCtx(Context ctx) throws DQException{
        if(ctx == null)
            throw new DQException();

        appCtx = ctx;
    }

    /**
     * Tests the type in a fixed order: discoverer, then hardware, then driver. A class of more
     * than one kind is registered only as the first kind that matches. Returns false when the key
     * is already taken (the existing module is kept), when construction fails (the message is
     * logged), or when the class is none of the three kinds.
     */
    public synchronized boolean loadModule(Class<?> mod){

        /* load dynamically modules related to discovery of units */
        if( Discoverer.class.isAssignableFrom(mod) ){
            try {
                // Discoverers must declare a constructor taking DiscoveryListener and are given
                // CoreLogic.MAIN_INSTANCE; setAccessible is never called, so a private constructor
                // makes newInstance throw, and that lands in the catch below.
                Constructor<?> cls = mod.getDeclaredConstructor(DiscoveryListener.class);
                Discoverer instance = (Discoverer) cls.newInstance(CoreLogic.MAIN_INSTANCE);

                if(availableDiscoverers.get(instance.getIdentifier()) != null)
                    return false;

                this.availableDiscoverers.put( instance.getIdentifier() , instance );

                return true;
            } catch (Exception ex){
                Logger.error("SharedObjects", "Discoverer loadModule:  " + ex.getMessage());
            }
            return false;
        }
        /* load dynamically modules related to hardware communication */
        else if( HardwareModule.class.isAssignableFrom(mod) ){
            try {
                Constructor<?> cls = mod.getDeclaredConstructor();
                HardwareModule instance = (HardwareModule) cls.newInstance();

                // The duplicate check comes before a(core), so a rejected hardware module is never
                // wired to the core; a rejected discoverer, though, has already been built with
                // it.
                if(availableHardwareModules.get(instance.getIdentifier()) != null)
                    return false;

                instance.setListener(CoreLogic.MAIN_INSTANCE);

                this.availableHardwareModules.put( instance.getIdentifier() , instance );

                return true;
            } catch (Exception ex){
                Logger.error("SharedObjects" , "Hardware loadModule: " + ex.getMessage());
            }
            return false;
        }
        /* load dynamically driver modules */
        else if( DriverModule.class.isAssignableFrom(mod) ){
            try {
                Constructor<?> cls = mod.getDeclaredConstructor();
                DriverModule instance = (DriverModule) cls.newInstance();

                if(availableDriverModules.get(instance.getIdentifier()) != null)
                    return false;

                instance.setListener(CoreLogic.MAIN_INSTANCE);

                this.availableDriverModules.put( instance.getIdentifier() , instance );
                return true;
            } catch (Exception ex){
                Logger.error("SharedObjects" , "DriverModule loadModule: " + ex.getMessage());
            }
            return false;
        }
        return false;
    }

    public synchronized DQUnit getDQUnitFromSerial(String id){
        return SharedObjects.MAIN_INSTANCE.unitsBySerial.get(id);
    }

    /**
     * Get-or-create under the shared lock, so two callers asking for the same serial always
     * receive the same DQUnit. For example, two calls with "X" return one instance; after
     * removeDQUnitFromRegister("X"), the next call creates a new one.
     */
    public synchronized DQUnit obtainDQUnitFromSerial(String id){
        DQUnit instance = getDQUnitFromSerial(id);
        if(instance == null) {
            instance = new DQUnit(id);
            SharedObjects.MAIN_INSTANCE.unitsBySerial.put(id, instance);
        }
        return instance;
    }

    public synchronized void removeDQUnitFromRegister(String id){
        SharedObjects.MAIN_INSTANCE.unitsBySerial.remove(id);
    }

    /**
     * The containsKey test and the get run under the same lock, so no remove can slip in between
     * them.
     */
    public synchronized DQObject getDQObjectFromId(String id){
        if(!SharedObjects.MAIN_INSTANCE.objectsById.containsKey(id))
            return null;
        return SharedObjects.MAIN_INSTANCE.objectsById.get(id);
    }

    public synchronized DQObject obtainDQObjectFromId(String id){
        DQObject instance = getDQObjectFromId(id);

        if(instance == null){
            instance = new DQObject(id);
            SharedObjects.MAIN_INSTANCE.objectsById.put(id, instance);
        }

        return instance;
    }

    public synchronized void removeAllObjects(){
        SharedObjects.MAIN_INSTANCE.objectsById.clear();
    }

    /**
     * Returns the map's live values view, not a copy: later puts and removes show through it, and
     * iterating it happens outside this lock, with ConcurrentHashMap's weakly consistent
     * iteration.
     */
    public synchronized Collection<DQObject> getAllDQObjects(){
        return objectsById.values();
    }

    public synchronized void removeDQObjectFromRegister(String id){
        SharedObjects.MAIN_INSTANCE.objectsById.remove(id);
    }

    /**
     * Clears every key in the file named after the package plus "-DraleLixSdk", for example
     * "com.example.app-DraleLixSdk". commit writes synchronously and returns whether the write
     * succeeded; false is also returned when no context is set.
     */
    public synchronized boolean deleteCache() {
        try {
            Context ctx = getAppCtx();
            SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "-DraleLixSdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            boolean res = editor.commit();
            return res;
        } catch (DQException e) {
            return false;
        }
    }

    public synchronized boolean deleteCache(String key){
        try {
            Context ctx = getAppCtx();
            SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "-DraleLixSdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            boolean res = editor.commit();
            return res;
        } catch (DQException e) {
            return false;
        }
    }

    /**
     * Returns null both for a missing key and for an unset context, so callers cannot tell the two
     * apart.
     */
    public synchronized String readStringFromCache(String key){
        try {
            Context ctx = getAppCtx();
            SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "-DraleLixSdk", Context.MODE_PRIVATE);
            return prefs.getString(key, null);
        } catch (DQException ex){
            return null;
        }
    }

    public synchronized boolean saveToCache(String key, String value){
        try {
            // Same object as this, since MAIN_INSTANCE is the only constant.
            Context ctx = MAIN_INSTANCE.getAppCtx();
            SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "-DraleLixSdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            boolean res = editor.commit();
            return res;
        } catch (DQException e) {
            return false;
        }
    }

    /**
     * Returns false only for ClassNotFoundException; the one-argument Class.forName also
     * initializes the class when it is found.
     */
    private boolean isClassLoaded(String clazz){
        try{
            Class.forName(
                    clazz
            );
            return true;
        } catch (ClassNotFoundException ex1){
            return false;
        }
    }
}
