package com.sunekaer.sdrp;

import com.sunekaer.sdrp.discord.RPClient;

/** Stand-in for the SDRP mod: its rich presence client. */
public class SDRP {
    public static final RPClient RP_CLIENT = new RPClient();
}
