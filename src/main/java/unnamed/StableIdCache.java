package unnamed;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * Hands out long ids. An object's own id is used when it has one; otherwise a
 * sequentially assigned negative id is kept per object in a weak map.
 */
public final class StableIdCache {
    public static final StableIdCache INSTANCE = new StableIdCache();

    public static final MethodCache methodCache;
    public static final WeakHashMap objectIds;
    public static final WeakHashMap stableIds;
    public static long nextId;

    static {
        methodCache = new MethodCache(new MethodLookup(0));
        objectIds = new WeakHashMap();
        stableIds = new WeakHashMap();
        nextId = -1;
    }

    /**
     * Returns the context's own id and records it for its executor, or an
     * assigned id for the executor when the context's id is 0.
     */
    public final synchronized long idOf(EngineContext context) {
        long id = context.id;
        if (id == 0) {
            ExecutorRef executor = context.executor;
            executor.getClass();
            return assignId(executor);
        }
        objectIds.put(context.executor, id);
        return id;
    }

    /**
     * Returns a cached id for the source: the value of the looked-up method when it
     * is available and non-zero, otherwise an assigned id for the source's owner.
     */
    public final synchronized long stableIdOf(StableIdSource source) {
        Object obj = stableIds.get(source);
        if (obj == null) {
            StableIdCache cache = INSTANCE;
            Method method = (Method) methodCache.getValue();
            long id = 0;
            if (method != null) {
                try {
                    Object invoke = method.invoke(source, null);
                    invoke.getClass();
                    id = ((Long) invoke).longValue();
                } catch (Exception e) {
                    // falls back to an assigned id below
                }
                if (id != 0) {
                    obj = Long.valueOf(id);
                } else {
                    OwnerHolder owner = source.owner;
                    owner.getClass();
                    obj = Long.valueOf(cache.assignId(owner));
                }
            } else {
                OwnerHolder owner = source.owner;
                owner.getClass();
                obj = Long.valueOf(cache.assignId(owner));
            }
            stableIds.put(source, obj);
        }
        return ((Number) obj).longValue();
    }

    public final synchronized long assignId(Object obj) {
        Object obj2 = objectIds.get(obj);
        if (obj2 == null) {
            long next = nextId;
            nextId = next - 1;
            obj2 = Long.valueOf(next);
            objectIds.put(obj, obj2);
        }
        return ((Number) obj2).longValue();
    }
}
