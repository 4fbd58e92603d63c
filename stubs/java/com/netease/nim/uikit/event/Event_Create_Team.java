// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.event;

/**
 * 创建团队成功；max 为所选套餐的人数上限
 */
public class Event_Create_Team {
    public String max;
}
