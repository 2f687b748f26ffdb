package Quavora.NCache.Common.Util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Reentrant: the writer may take the writer lock again, and the reader lock under it.
 */
public class ReaderWriterLock
{
    private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();

    public void AcquireReaderLock()
    {
        _lock.readLock().lock();
    }

    public void ReleaseReaderLock()
    {
        _lock.readLock().unlock();
    }

    public void AcquireWriterLock()
    {
        _lock.writeLock().lock();
    }

    public void ReleaseWriterLock()
    {
        _lock.writeLock().unlock();
    }
}
