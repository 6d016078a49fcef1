package com.sunekaer.sdrp.discord;

import com.jagrosh.discordipc.entities.RichPresence;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Stand-in for SDRP's rich presence client: nothing talks to Discord; the queue holds what would be sent. */
public class RPClient {
    public final BlockingQueue<RichPresence> stateUpdateQueue = new ArrayBlockingQueue<>(8);

    public void setState(RichPresence presence) {
        stateUpdateQueue.offer(presence);
    }
}
