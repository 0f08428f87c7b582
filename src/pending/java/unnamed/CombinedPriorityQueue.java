/*
 * A priority blocking queue that holds back items whose isSatisfied is false. take, poll and peek
 * fetch from the heap. Each unsatisfied item they meet moves to a FIFO deferred list, and they try
 * again. flushDeferred puts satisfied items back into the heap. size, contains, remove, toArray,
 * drainTo and clear cover both stores under one ReentrantLock, which is separate from the parent's
 * internal lock.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class CombinedPriorityQueue<E extends Dependable & Completable & Prioritized> extends PriorityBlockingQueue<E> {
    /**
     * Every access to this list is made while holding lock.
     */
    public final Queue<E> deferredQueue = new LinkedList();
    public final ReentrantLock lock = new ReentrantLock();

    public boolean isAvailable(E item) {
        return item.isSatisfied();
    }

    public <T> T[] concatArrays(T[] a, T[] b) {
        int alen = a.length;
        int blen = b.length;
        T[] result = (T[]) ((Object[]) Array.newInstance(a.getClass().getComponentType(), alen + blen));
        System.arraycopy(a, 0, result, 0, alen);
        System.arraycopy(b, 0, result, alen, blen);
        return result;
    }

    /**
     * accessMode chooses the fetch: 0 take (blocking), 1 peek, 2 poll, 3 timed poll. The loop ends
     * when it gets a satisfied item or null. Each unsatisfied item is deferred along the way, so a
     * heap holding only unsatisfied items empties into the deferred list.
     */
    public E pollWithMode(int accessMode, Long timeout, TimeUnit unit) throws InterruptedException {
        while (true) {
            E r = fetch(accessMode, timeout, unit);
            if (r == null || isAvailable(r)) {
                return r;
            }
            requeue(accessMode, r);
        }
    }

    @Override
    public void clear() {
        try {
            this.lock.lock();
            this.deferredQueue.clear();
            super.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean contains(Object o) {
        try {
            this.lock.lock();
            return super.contains(o) || this.deferredQueue.contains(o);
        } finally {
            this.lock.unlock();
        }
    }

    public boolean requeue(int accessMode, E item) {
        try {
            this.lock.lock();
            // Peek (mode 1) leaves the item in the heap, so it is removed here; the other modes
            // have already taken it out.
            if (accessMode == 1) {
                super.remove(item);
            }
            return this.deferredQueue.offer(item);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        try {
            this.lock.lock();
            int count = super.drainTo(c) + this.deferredQueue.size();
            while (!this.deferredQueue.isEmpty()) {
                c.add(this.deferredQueue.poll());
            }
            return count;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * This can move unsatisfied head items into the deferred list before it returns the first
     * satisfied one.
     */
    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.Queue
    public E peek() {
        try {
            return pollWithMode(1, null, null);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * An unknown mode returns null, which ends the pollWithMode loop.
     */
    public E fetch(int accessMode, Long timeout, TimeUnit unit) throws InterruptedException {
        E r = null;
        switch (accessMode) {
            case 0:
                return (E) ((Dependable) super.take());
            case 1:
                return (E) ((Dependable) super.peek());
            case 2:
                return (E) ((Dependable) super.poll());
            case 3:
                return (E) ((Dependable) super.poll(timeout.longValue(), unit));
            default:
                return r;
        }
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.Queue
    public E poll() {
        try {
            return pollWithMode(2, null, null);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.concurrent.BlockingQueue
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollWithMode(3, Long.valueOf(timeout), unit);
    }

    /**
     * Deferred items stay out of the heap until this runs, so take cannot see them before then.
     * Restored items re-enter in priority order, not in the order they were deferred.
     */
    public void flushDeferred() {
        try {
            this.lock.lock();
            Iterator<E> it = this.deferredQueue.iterator();
            while (it.hasNext()) {
                E d = it.next();
                if (isAvailable(d)) {
                    super.offer(d);
                    it.remove();
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.concurrent.BlockingQueue
    public E take() throws InterruptedException {
        return pollWithMode(0, null, null);
    }

    @Override
    public boolean remove(Object o) {
        try {
            this.lock.lock();
            return super.remove(o) || this.deferredQueue.remove(o);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean superResult;
        boolean deferredResult;
        try {
            this.lock.lock();
            superResult = super.removeAll(c);
            deferredResult = this.deferredQueue.removeAll(c);
            // Both removals run before the results are combined, so matches are dropped from both
            // stores.
            return deferredResult | superResult;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public int size() {
        try {
            this.lock.lock();
            return this.deferredQueue.size() + super.size();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public <T> T[] toArray(T[] a) {
        try {
            this.lock.lock();
            T[] empty = (T[]) Array.newInstance(a.getClass().getComponentType(), 0);
            // Heap items come first, then deferred items in FIFO order. The result is always a new
            // array, so a serves only for its element type.
            return (T[]) concatArrays(super.toArray(empty), this.deferredQueue.toArray(empty));
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public Object[] toArray() {
        try {
            this.lock.lock();
            return concatArrays(super.toArray(), this.deferredQueue.toArray());
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        try {
            this.lock.lock();
            int count = super.drainTo(c, maxElements);
            // Deferred items are added only while the heap drain has left room under maxElements.
            while (!this.deferredQueue.isEmpty() && count < maxElements) {
                c.add(this.deferredQueue.poll());
                count++;
            }
            return count;
        } finally {
            this.lock.unlock();
        }
    }
}
