// Stand-in for filestack-java (file CDN, not served here): the uploaded files, kept in memory by handle.
package com.filestack;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class FileStore {

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private FileStore() {
    }

    static String put(byte[] content) {
        String handle = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        FILES.put(handle, content);
        return handle;
    }

    static byte[] get(String handle) {
        return FILES.get(handle);
    }
}
