/*
 * Wraps a response whose Result is an array of system messages, each with a title, content, time
 * and link; getSystemMessages copies them into a new ArrayList, which is empty when Result is null
 * or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;

public class HSSystemMessage extends RSBase<HSSystemMessage.SystemMessage[]> {

    public ArrayList<SystemMessage> getSystemMessages() {
        ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
        if(Result==null || Result.length<=0) return messages;
        for (SystemMessage message : Result) {
            messages.add(message);
        }
        return messages;
    }
    
    public class SystemMessage {
        public String Content;
        public String Time;
        public String Title;
        public String Url;
    }
}
