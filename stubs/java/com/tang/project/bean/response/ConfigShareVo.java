// Stand-in for the com.tang.project library, which is not served: the server's share settings.
package com.tang.project.bean.response;

import java.io.Serializable;

public class ConfigShareVo implements Serializable {
}
