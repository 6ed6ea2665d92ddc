// Stand-in for filestack-java (file CDN, not served here): one step of an image transform, named as in the CDN URL.
package com.filestack.transforms;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageTransformTask {

    private final String name;
    private final Map<String, Object> options = new LinkedHashMap<>();

    public ImageTransformTask(String name) {
        this.name = name;
    }

    protected void addOption(String key, Object value) {
        if (value != null) {
            options.put(key, value);
        }
    }

    /**
     * The task as the CDN writes it, e.g. "resize=width:500,height:500".
     */
    @Override
    public String toString() {
        if (options.isEmpty()) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name).append('=');
        String separator = "";
        for (Map.Entry<String, Object> option : options.entrySet()) {
            builder.append(separator).append(option.getKey()).append(':').append(option.getValue());
            separator = ",";
        }
        return builder.toString();
    }
}
