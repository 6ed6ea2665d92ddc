// Stand-in for filestack-java (file CDN, not served here): compress the image.
package com.filestack.transforms.tasks;

import com.filestack.transforms.ImageTransformTask;

public class CompressTask extends ImageTransformTask {

    public CompressTask() {
        super("compress");
    }
}
