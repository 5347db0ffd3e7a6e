package com.galdalix.browser.view.hmpage.my.homelinkview;

import java.util.List;

/**
 * A group of link tiles with its name and description.
 */
public class LinkGroupInfo {
    public int groupId;
    public String groupName;
    public String groupDesc;
    public List<LinkItemInfo> groupData;
}
