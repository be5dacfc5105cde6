/*
 * Creates and holds one instance per class through reflection, using a static concurrent map
 * shared by every caller. getSingleton uses a double check, with object creation only inside a
 * lock on the map, so concurrent callers get the same object. Remove drops the entry, and the next
 * getSingleton builds a new instance.
 */
package com.talretia.game.mpsdk.c.busi;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BaseSingleton<K> {
    private static final ConcurrentMap<Class, Object> map = new ConcurrentHashMap();

    public BaseSingleton() {
    }

    public static <T> T getSingleton(Class<T> tClass) {
        Object t = map.get(tClass);
        if(t == null) {
            try {
                synchronized(map) {
                    t = map.get(tClass);
                    if(t == null) {
                        // The class must have an accessible no-argument constructor. If it does
                        // not, the exception is printed, nothing is stored, null is returned, and
                        // the next call tries again.
                        t = tClass.newInstance();
                        map.put(tClass, t);
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return (T) t;
    }

    public static <T> void Remove(Class<T> tClass){
        map.remove(tClass);
    }
}
