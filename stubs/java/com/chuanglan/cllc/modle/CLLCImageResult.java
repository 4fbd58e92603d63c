// Stand-in for the ChuangLan liveness SDK (com.chuanglan.cllc.modle.CLLCImageResult): one captured
// face image of a detection. No camera here, so none is ever made.
package com.chuanglan.cllc.modle;

public class CLLCImageResult {
}
