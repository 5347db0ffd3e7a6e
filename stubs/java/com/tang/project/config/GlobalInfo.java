// Stand-in for the com.tang.project library, which is not served: the signed-in user and the
// share settings the server last sent.
package com.tang.project.config;

import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.UserVo;

public class GlobalInfo {

    public static UserVo userInfo;

    public static ConfigShareVo configShareVo;
}
