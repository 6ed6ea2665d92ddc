// Stand-in for filestack-java (file CDN, not served here): collects transform tasks for a stored file and stores the result.
package com.filestack.transforms;

import com.filestack.FileLink;

import java.util.ArrayList;
import java.util.List;

public class ImageTransform {

    private final FileLink fileLink;
    private final List<ImageTransformTask> tasks = new ArrayList<>();

    public ImageTransform(FileLink fileLink) {
        this.fileLink = fileLink;
    }

    public ImageTransform addTask(ImageTransformTask task) {
        tasks.add(task);
        return this;
    }

    public List<ImageTransformTask> getTasks() {
        return tasks;
    }

    /**
     * Stores the transformed file under a new handle. The stand-in keeps the bytes as they are.
     */
    public FileLink store() {
        return fileLink.storeCopy();
    }
}
