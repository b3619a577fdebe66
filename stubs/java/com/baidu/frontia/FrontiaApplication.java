// Stand-in for the Baidu Frontia SDK's FrontiaApplication (com.baidu.frontia); nothing Frontia-specific is called.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
