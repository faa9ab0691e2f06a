/*
 * In-memory records of the backend stand-in (see BackendServer): users, gold bills, lottery
 * periods and bets, red packets, moments and labels. Tests read the public ones through
 * BackendServer's accessors (copies taken under the server's lock).
 */
package com.melmenia.weixun.server;

import java.util.ArrayList;
import java.util.List;

public final class Model {

    private Model() {
    }

    public static class User {
        public int id;
        public String phone;                 // user_name, also the chat user name
        public String password;
        public String nickname;
        public String heading = "";          // relative path of the avatar
        public int gender;                   // 0 unset, 1 男, 2 女
        public String account = "";          // 微讯号, set once
        public String background = "";       // moments cover
        public String code;                  // own invitation code
        public int referrerId;               // user whose code was given at registration, 0 if none
        public long gold;
        public int isSearchMe = 1;
        public int accountForMe = 1;
        public String model = "", version = "", identify = "", deviceVersion = "";
        public long regTime;
        public long lastLoginTime;
        public String lastLoginIp = "";

        public String tlUserId() {
            return String.valueOf(100000 + id);
        }
    }

    /** One change of a balance. type: 1 红包, 2 充值, 3 投注, 4 投注兑奖, 5 推广收益, 6 兑换, 7 转盘兑奖. */
    public static class Bill {
        public int id;
        public int userId;
        public int type;
        public long amount;                  // signed
        public long after;                   // balance after the change
        public long time;                    // unix seconds
        public String remarks;
        public int fromUserId;               // type 5: the referred user
    }

    /** A lottery period of one game; the draw is fixed once it is due. */
    public static class Period {
        public String game;                  // "32", "33", "34"
        public String id;                    // e.g. "202405200012"
        public long start;                   // millis
        public long drawAt;                  // millis, set when drawn
        public boolean drawn;
        public int a, b, c;

        public int sum() {
            return a + b + c;
        }
    }

    /** One bet cell: type 0-27 (exact sum) or 101-110. */
    public static class Bet {
        public int id;
        public int userId;
        public String game;
        public String period;
        public int type;
        public long money;
        public long time;                    // unix seconds
        public boolean settled;
        public long win;                     // payout (stake x odds), 0 if lost
    }

    /** A one-to-one red packet sent through the chat (packets_type 3, 个人红包). */
    public static class Packet {
        public int id;
        public int senderId;
        public String senderPhone;
        public String receiverPhone;
        public long money;
        public String message;
        public long time;                    // unix seconds
        public boolean opened;
        public long openTime;
    }

    static class Post {
        int id;
        String phone;
        String text;
        List<String> urls = new ArrayList<>();
        long time;
        final List<Laud> lauds = new ArrayList<>();
        final List<Discuss> discuss = new ArrayList<>();
    }

    static class Laud {
        int id;
        String phone;
        long time;
    }

    static class Discuss {
        int id;
        String from;
        String to;
        String content;
        long time;
    }

    static class Label {
        int id;
        int ownerId;
        String name;
        final List<String> members = new ArrayList<>();   // phones
        long time;
    }
}
