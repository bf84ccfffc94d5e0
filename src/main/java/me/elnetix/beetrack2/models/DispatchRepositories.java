package me.elnetix.beetrack2.models;

/**
 * Hands out the one in-memory repository of the dispatches being managed, so the management
 * screens (status, info, items, forms, cash) all work on the same loaded orders. It is built on
 * first request for the given ids and kept until resetDispatchInstance, which the screens call
 * before switching to other orders.
 */
public class DispatchRepositories {

    private static DispatchRepository sInMemoryRepository;

    private DispatchRepositories() {
    }

    /**
     * The ids are read only when no repository is held; otherwise the held one is returned as is.
     */
    public static synchronized DispatchRepository getInMemoryRepoInstance(long[] dispatchIds) {
        // Later calls with other ids still get this first repository; call resetDispatchInstance
        // before loading other orders.
        if (sInMemoryRepository == null) {
            sInMemoryRepository = new InMemoryDispatches(dispatchIds);
        }
        return sInMemoryRepository;
    }

    public static synchronized void resetDispatchInstance() {
        // The next getInMemoryRepoInstance call builds a fresh repository from its ids.
        sInMemoryRepository = null;
    }
}
