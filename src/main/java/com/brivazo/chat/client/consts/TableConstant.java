package com.brivazo.chat.client.consts;

/**
 * 表名与字段
 */
public class TableConstant {

  /**
   * 好友表字段
   */
  public static class FriendTableContants {

    public static final String _ID = "_id"; //ID
    public static final String ALIAS = "alias"; // 别名
    
    /**
     * FriendController looks up, updates and deletes friends by this userId, not by _id.
     */
    public static final String USERID = "userId"; //用户id
    public static final String JOB = "job"; //职业
    public static final String NAME = "name"; //名字
    public static final String PHONE = "phone"; //电话
    public static final String IMAGEURL = "imgUrl"; //头像url
    public static final String CREATEDAT = "createdAt"; //创建时间
    public static final String SEX = "sex"; //性别
    public static final String AGE = "age"; //年龄
    public static final String DEMANDTYPE = "demandType"; //需求类型：1为私有
    public static final String CITYID = "cityId"; //城市ID
    public static final String SOURCE = "source"; //来源
    public static final String LASTWECHATAT = "lastWechatAt"; //最后微聊时间
    /**
     * FriendController.updateStatus writes 1 for new, 2 for active and 3 for closed deal.
     */
    public static final String STATUS = "status"; // 分为新，激活，成交
    public static final String ISFORBIDDEN = "isForbidden"; // 是否屏蔽：1为屏蔽
    public static final String ADDRESS = "address"; // 地址
    public static final String UPDATEDAT = "updatedAt"; //更新时间
    /**
     * Holds ChatContant.USER_TYPE_* values. Type 4, public accounts, is dropped from the sorted
     * friend list.
     */
    public static final String USERTYPE = "userType"; //用户类型 2:经纪人
    public static final String ISSHOW = "isShow"; // 是否在列表中显示（ FriendList 页面是否显示 ）
  }

  /**
   * 会话内容表字段
   */
  public static final class MessageTableContants {

    public static final String _ID = "_id";  //ID
    public static final String MSGID = "msgId";  //消息id
    public static final String FROMUID = "fromUid";  //发送消息的userId
    public static final String TOUID = "toUid";  //接受消息的userId
    public static final String GROUPID = "groupId";  //群聊id
    public static final String MSGTYPE = "msgType";  //消息类型： 1.单聊 2.群聊 3.广播
    public static final String CONTENTTYPE = "contentType";  //消息内容类型： 1.文本 2.图片
    /**
     * Holds ChatContant.MSG_STATUS_* values: 0 sending, 1 reached server, 2 failed.
     */
    public static final String STATUS = "status";  //发送状态:消息发送方默认为0，收到sdk的回调后更新为1，将内容插入到消息表中
    public static final String CREATEDAT = "createdAt";  //消息接收时间
    public static final String CONTENT = "content";  //消息内容
    public static final String UPDATEDAT = "updatedAt";  //该字段暂不使用
    /**
     * Note the direction: 0 means self and 1 means the other side.
     */
    public static final String ISFROMME = "isFromMe";  //是否是自己发送的：0.自己发送的 1.对方发送的
    public static final String ISDRAFT = "isDraft";  //是否是草稿,1为草稿，0为非草稿
    public static final String ISREAD = "isRead";  //是否已读，0为未读
  }

  /**
   * 会话表字段
   */
  public static class ConversationTableContants {

    public static final String _ID = "_id";  //ID
    public static final String ID = "id";  //IDC
    public static final String GROUPID = "groupId";  //群聊ID
    /**
     * Stores the message's local _id, which ConversationController resolves with queryMessageById.
     */
    public static final String LASTMSGID = "lastMsgId";  //最后发送消息ID
    /**
     * ConversationController adds one for each live received message. The clear methods reset it.
     */
    public static final String UNREADCOUNT = "unreadCount";  //未读条数

    public static final String LASTUSERID = "lastUserId";  //最后收消息的用户id
    public static final String TYPE = "type";  //会话类型
    
    /**
     * cancelToTopConversation writes 0 here to unpin.
     */
    public static final String TOTOPTIME = "toTopTime"; //置顶时间
  }

  /**
   * 群聊表字段
   */
  public static class GroupTableContants {

    public static final String _ID = "_id";  //ID
    public static final String GROUPID = "groupId";  //群聊ID
    /**
     * A single column holds several member user ids.
     */
    public static final String MEMBERUIDS = "memberUids"; // 一个群里面是有多个 member_uid 哒。
    public static final String GROUPNAME = "groupName"; // 群聊名称
    public static final String AVATAR = "avatar";  //群聊头像
  }
}
