// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.media.model;

import java.io.Serializable;

/**
 * 选中的一张图片
 */
public class GLImage implements Serializable {
    private final String path;

    public GLImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
