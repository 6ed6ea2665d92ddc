// Stand-in for filestack-java (file CDN, not served here): an upload keeps the file's bytes and hands back its handle.
package com.filestack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Client {

    private final Config config;

    public Client(Config config) {
        this.config = config;
    }

    /**
     * Reads the file at path and stores it; a missing or unreadable file fails with IOException.
     */
    public FileLink upload(String path, boolean intelligent, StorageOptions options) throws IOException {
        if (config.getApiKey() == null || config.getApiKey().isEmpty()) {
            throw new IOException("No Filestack API key");
        }
        // intelligent is ignored here, while filestack-java uses it to choose Intelligent
        // Ingestion uploads.
        byte[] content = Files.readAllBytes(new File(path).toPath());
        String handle = FileStore.put(content);
        return new FileLink(config, handle, options == null ? null : options.getFilename(),
                options == null ? null : options.getMimeType());
    }
}
