// Stand-in for filestack-java (file CDN, not served here): the name and type an upload is stored with.
package com.filestack;

public class StorageOptions {

    private final String filename;
    private final String mimeType;

    private StorageOptions(Builder builder) {
        this.filename = builder.filename;
        this.mimeType = builder.mimeType;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private String filename;
        private String mimeType;

        public Builder filename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public StorageOptions build() {
            return new StorageOptions(this);
        }
    }
}
