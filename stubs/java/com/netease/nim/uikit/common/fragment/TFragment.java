// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * 知道自己放在哪个容器里的 Fragment，见 BaseActivity.addFragments
 */
public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
