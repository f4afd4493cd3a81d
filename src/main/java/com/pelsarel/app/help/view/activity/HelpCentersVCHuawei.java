package com.pelsarel.app.help.view.activity;

/** The care centers on devices with Huawei's services instead of Google's (Tools.isHMSAviable). */
public class HelpCentersVCHuawei extends HelpCentersVC {
}
