// Stand-in for filestack-java (file CDN, not served here): resize to a width and height.
package com.filestack.transforms.tasks;

import com.filestack.transforms.ImageTransformTask;

public class ResizeTask extends ImageTransformTask {

    ResizeTask() {
        super("resize");
    }

    public static class Builder {
        private final ResizeTask task = new ResizeTask();

        public Builder width(int width) {
            task.addOption("width", width);
            return this;
        }

        public Builder height(int height) {
            task.addOption("height", height);
            return this;
        }

        public ResizeTask build() {
            return task;
        }
    }
}
