/*
 * Declares a deprecated connection pool over AbstractPool, with per-route pools keyed by RouteKey,
 * queues of pending entries and lease requests, and a constructor taking PoolSettings and Apache
 * HTTP HttpParams. The constructor and every method throw RuntimeException unconditionally, so no
 * instance can be created and no pooling logic runs. Only the signatures, field types and the
 * overrides of AbstractPool are defined here.
 */
package io.nn.lpop;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

import org.apache.http.params.HttpParams;

@Deprecated
public class ConnectionPool extends AbstractPool {
    @Deprecated
    public final int maxTotal;
    @Deprecated
    public final PoolSettings connPerRoute;

    @Deprecated
    public final Map<RouteKey, RoutePool> routePools;
    @Deprecated
    public Queue<PoolEntry> pendingQueue;
    @Deprecated
    public Queue<LeaseRequest> pendingRequests;

    /**
     * Construction always ends in the exception, so a subclass constructor calling this one fails
     * too, and the assigned field values are never visible.
     */
    @Deprecated
    public ConnectionPool(final PoolSettings settings, final HttpParams params) {
        maxTotal = 0;
        connPerRoute = null;
        routePools = null;
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public PoolEntry createEntry(final RoutePool routePool, final PoolSettings settings) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public void freeEntry(final PoolEntry entry) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Declares the release contract, with a reusable flag and a validity period in the given unit,
     * but the body throws like every other member.
     */
    @Deprecated
    @Override
    public void release(final PoolEntry entry, final boolean reusable, final long validDuration,
                           final TimeUnit timeUnit) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public Map<RouteKey, RoutePool> getRoutePoolMap() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public Queue<PoolEntry> getPendingEntries() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public PoolEntry addPending(final RoutePool routePool, final Object state) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public LeaseRequest getNextRequest(final Condition cond, final RoutePool routePool) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public Queue<LeaseRequest> getAvailableRequests() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public RoutePool getRoutePool(final RouteKey routeKey, final boolean isLLock) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public void deleteRoutePool(final RoutePool routePool) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public RoutePool getRoutePoolFor(final RouteKey route) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Callers must handle the declared PoolTimeoutException and InterruptedException, yet the body
     * only ever throws the unchecked RuntimeException.
     */
    @Deprecated
    public PoolEntry getPoolEntryBlocking(final RouteKey route, final Object state, final long timeout,
                                             final TimeUnit timeUnit, final LeaseCallback callback) throws PoolTimeoutException,
            InterruptedException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public LeaseFuture lease(final RouteKey route, final Object state) {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void closeIdle() {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void closeExpired() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public void shutdown() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public int getMaxPerRoute(final RouteKey route) {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void closeRoute(RouteKey route) {
        throw new RuntimeException("Stub!");
    }
}
