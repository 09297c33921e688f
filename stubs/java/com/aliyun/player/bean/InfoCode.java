// Stand-in for the Aliyun player SDK InfoCode.
package com.aliyun.player.bean;

public enum InfoCode { NetworkRetry, BufferedPosition, CurrentPosition }
