/*
 * Wraps another okio FileSystem so each operation hands every path argument, with its function and
 * parameter name, to onPathParameter and then calls the delegate. sink is the only write path that
 * prepares the directory tree first, and metadataOrNull returns a rebuilt copy for symlinks. All
 * other calls, close included, go straight through, so behaviour and errors come from the
 * delegate.
 */
package coil3.disk

import okio.FileMetadata
import okio.FileSystem
import okio.JvmFileHandle
import okio.Path
import okio.Sink
import okio.Source

/**
 * A [FileSystem] that forwards to [delegate], creates missing parent directories before
 * opening a sink and returns directory listings sorted.
 */
class `DiskLruCache$fileSystem$1`(
    @JvmField val delegate: FileSystem,
) : FileSystem() {

    override fun source(file: Path): Source {
        onPathParameter(file, "source", "file")
        return delegate.source(file)
    }

    override fun sink(file: Path, mustCreate: Boolean): Sink {
        // A file with no parent, such as a bare relative name, skips directory creation.
        file.parent?.let { parent ->
            val directoriesToMake = mutableListOf<Path>()

            var current: Path = parent
            // Walks upward collecting each missing ancestor, stopping at the first one that exists
            // or at the root.
            while (!exists(current)) {
                directoriesToMake += current
                current = current.parent ?: break
            }

            // Creates the collected directories outermost first: for a/b/c/f where only a exists,
            // the list is a/b/c then a/b, created as a/b then a/b/c.
            for (i in directoriesToMake.indices.reversed()) {
                // Goes through this class's createDirectory, so the hook also sees each new
                // directory.
                createDirectory(directoriesToMake[i])
            }
        }
        onPathParameter(file, "sink", "file")
        return delegate.sink(file, mustCreate)
    }

    override fun appendingSink(file: Path): Sink {
        onPathParameter(file, "appendingSink", "file")
        return delegate.appendingSink(file)
    }

    override fun metadataOrNull(path: Path): FileMetadata? {
        onPathParameter(path, "metadataOrNull", "path")
        // A missing path gives null, and metadata without a symlink target is returned unchanged.
        val metadata = delegate.metadataOrNull(path) ?: return null
        val symlinkTarget = metadata.symlinkTarget ?: return metadata

        // Rebuild the metadata around the symlink target.
        return FileMetadata(
            isRegularFile = metadata.isRegularFile,
            isDirectory = metadata.isDirectory,
            symlinkTarget = symlinkTarget,
            size = metadata.size,
            createdAtMillis = metadata.createdAtMillis,
            lastModifiedAtMillis = metadata.lastModifiedAtMillis,
            lastAccessedAtMillis = metadata.lastAccessedAtMillis,
            extras = metadata.extras,
        )
    }

    override fun openReadOnly(file: Path): JvmFileHandle {
        onPathParameter(file, "openReadOnly", "file")
        return delegate.openReadOnly(file)
    }

    override fun atomicMove(source: Path, target: Path) {
        onPathParameter(source, "atomicMove", "source")
        onPathParameter(target, "atomicMove", "target")
        delegate.atomicMove(source, target)
    }

    override fun createDirectory(dir: Path) {
        onPathParameter(dir, "createDirectory", "dir")
        delegate.createDirectory(dir)
    }

    override fun delete(path: Path) {
        onPathParameter(path, "delete", "path")
        delegate.delete(path)
    }

    override fun list(dir: Path): List<Path> {
        onPathParameter(dir, "list", "dir")
        // Path is comparable, so sorting gives a listing order that does not depend on the
        // delegate.
        return delegate.list(dir).sorted()
    }

    override fun close() = delegate.close()

    /**
     * Prints the runtime class name with the delegate, so a subclass shows its own name.
     */
    override fun toString() = "${this::class.simpleName}($delegate)"

    companion object {
        /** Hook called for every path passed in; does nothing. */
        @JvmStatic
        fun onPathParameter(path: Path, functionName: String, parameterName: String) = Unit
    }
}
