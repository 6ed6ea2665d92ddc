// Stand-in for filestack-java (file CDN, not served here): a stored file, named by its handle.
package com.filestack;

import com.filestack.transforms.ImageTransform;

public class FileLink {

    private final Config config;
    private final String handle;
    private final String filename;
    private final String mimeType;

    public FileLink(Config config, String handle, String filename, String mimeType) {
        this.config = config;
        this.handle = handle;
        this.filename = filename;
        this.mimeType = mimeType;
    }

    public String getHandle() {
        return handle;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * The stored bytes, or null when nothing is stored under this handle.
     */
    public byte[] getContent() {
        return FileStore.get(handle);
    }

    public ImageTransform imageTransform() {
        return new ImageTransform(this);
    }

    /**
     * Stores a copy of this file's bytes under a new handle: the result of a transform.
     */
    public FileLink storeCopy() {
        byte[] content = getContent();
        if (content == null) {
            throw new IllegalStateException("No file stored under handle " + handle);
        }
        return new FileLink(config, FileStore.put(content.clone()), filename, mimeType);
    }
}
