/*
 * The 28-style games of the backend stand-in (see BackendServer): periods from the clock per game
 * ("32" pc28, "33" canada28, "34" singapore28), betting closed in the last seconds of a period,
 * a random draw fixed once a period is due, bets settled then (stake x the odds the record
 * details screen shows), and the lottery/game endpoints. Called under the server's lock.
 */
package com.melmenia.weixun.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmenia.weixun.server.Http.Refuse;
import com.melmenia.weixun.server.Http.Req;
import com.melmenia.weixun.server.Model.Bet;
import com.melmenia.weixun.server.Model.Period;
import com.melmenia.weixun.server.Model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Lottery {

    static final List<String> GAMES = Arrays.asList("32", "33", "34");

    private final BackendServer server;
    private final Random random = new Random();
    private final Map<String, List<Period>> periods = new HashMap<>();   // per game, oldest first
    final List<Bet> bets = new ArrayList<>();
    private int betIds;

    Lottery(BackendServer server) {
        this.server = server;
    }

    private long periodMillis() {
        return Math.max(1, server.periodSeconds) * 1000L;
    }

    /** Seconds before the draw during which betting is closed. */
    private long lockMillis() {
        return Math.max(0, Math.min(server.lockSeconds, server.periodSeconds / 3)) * 1000L;
    }

    private static String game(String id) {
        if (!GAMES.contains(id)) {
            throw new Refuse("游戏不存在！");
        }
        return id;
    }

    /** Draws every due period of every game (settling its bets) and returns nothing. */
    void advanceAll() {
        for (String g : GAMES) {
            current(g);
        }
    }

    /** The open (undrawn) period of game g, after drawing the periods that are due. */
    Period current(String g) {
        List<Period> list = periods.get(g);
        long now = System.currentTimeMillis();
        if (list == null) {
            list = new ArrayList<>();
            periods.put(g, list);
            // the stand-in starts as if one period had just run, so a last result exists
            list.add(newPeriod(g, now - periodMillis(), null));
        }
        while (true) {
            Period cur = list.get(list.size() - 1);
            long drawAt = cur.start + periodMillis();
            if (now < drawAt) {
                return cur;
            }
            draw(cur, drawAt);
            long nextStart = now - drawAt < periodMillis() ? drawAt : now;
            list.add(newPeriod(g, nextStart, cur));
        }
    }

    private Period newPeriod(String g, long start, Period prev) {
        Period p = new Period();
        p.game = g;
        p.start = start;
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(start));
        int seq = 1;
        if (prev != null && prev.id.startsWith(day)) {
            seq = Integer.parseInt(prev.id.substring(8)) + 1;
        }
        p.id = day + String.format("%05d", seq);
        return p;
    }

    private void draw(Period p, long drawAt) {
        p.a = random.nextInt(10);
        p.b = random.nextInt(10);
        p.c = random.nextInt(10);
        p.drawAt = drawAt;
        p.drawn = true;
        for (Bet b : bets) {
            if (!b.settled && b.game.equals(p.game) && b.period.equals(p.id)) {
                b.settled = true;
                b.win = wins(b.type, p.sum()) ? b.money * odds(b.type) : 0;
                if (b.win > 0) {
                    server.bill(server.userById(b.userId), 4, b.win, "第" + p.id + "期投注兑奖", 0);
                }
            }
        }
    }

    /** Odds as RecordDetailsAdpater shows them. */
    static int odds(int type) {
        if (type <= 27 || type == 105 || type == 110) {
            return 13;
        }
        return type <= 104 ? 2 : 4;
    }

    /** Labels as Pc28RecordAdapter shows them: 大 >= 14, 极大 >= 23, 极小 <= 5. */
    static boolean wins(int type, int sum) {
        boolean big = sum >= 14, odd = sum % 2 == 1;
        switch (type) {
            case 101: return big;
            case 102: return !big;
            case 103: return odd;
            case 104: return !odd;
            case 105: return sum >= 23;
            case 106: return big && odd;
            case 107: return big && !odd;
            case 108: return !big && odd;
            case 109: return !big && !odd;
            case 110: return sum <= 5;
            default: return type == sum;
        }
    }

    private Period find(String g, String id) {
        current(g);
        for (Period p : periods.get(g)) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static int secondsUntil(long at, long now) {
        return (int) Math.max(0, (at - now + 999) / 1000);
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Today's net of the user's bets and winnings (bill types 3 and 4). */
    long todayProfit(User u) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        long sum = 0;
        for (Model.Bill b : server.bills) {
            if (b.userId == u.id && (b.type == 3 || b.type == 4)
                    && new SimpleDateFormat("yyyyMMdd").format(new Date(b.time * 1000)).equals(today)) {
                sum += b.amount;
            }
        }
        return sum;
    }

    // ---- endpoints ----

    Object periods(Req r) {
        String g = game(r.need("game_type_id"));
        // user_id only selects user_bet
        int userId = r.optInt("user_id", 0);
        Period cur = current(g);
        long now = System.currentTimeMillis();
        long drawAt = cur.start + periodMillis();
        long closeAt = drawAt - lockMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("now_periods", cur.id);
        if (now < closeAt) {
            data.put("time", Math.max(1, secondsUntil(closeAt, now)));
        } else {
            data.put("time", 0);
        }
        data.put("open", Math.max(1, secondsUntil(drawAt, now)));
        data.put("startdata", fmt(cur.start));
        data.put("opendata", fmt(drawAt));
        List<Object> userBet = new ArrayList<>();
        for (Bet b : bets) {
            if (b.userId == userId && b.game.equals(g) && b.period.equals(cur.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("betting_type", String.valueOf(b.type));
                m.put("betting_money", String.valueOf(b.money));
                m.put("betting_multiple", "");
                m.put("betting_shares", "");
                userBet.add(m);
            }
        }
        data.put("user_bet", userBet);
        List<Period> list = periods.get(g);
        Period last = list.get(list.size() - 2);
        Map<String, Object> lastMap = new LinkedHashMap<>();
        lastMap.put("lottery_periods", last.id);
        lastMap.put("lottery_result", last.a + "," + last.b + "," + last.c);
        lastMap.put("lottery_num", String.valueOf(last.sum()));
        lastMap.put("is_lottery", "1");
        List<Object> history = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0 && history.size() < 12; i--) {
            Period p = list.get(i);
            history.add(BackendServer.map("lottery_num", p.drawn ? String.valueOf(p.sum()) : ""));
        }
        return BackendServer.map("data", data, "last_period", lastMap, "history_lottery_record", history);
    }

    Object betRecord(Req r) {
        User u = server.userById(r.needInt("user_id"));
        String g = game(r.need("game_type"));
        String periodId = r.need("periods");
        Period cur = current(g);
        long now = System.currentTimeMillis();
        if (!cur.id.equals(periodId) || now >= cur.start + periodMillis() - lockMillis()) {
            throw new Refuse("本期已封盘，请等待下一期！");
        }
        List<int[]> cells = new ArrayList<>();
        long total = 0;
        try {
            JsonArray arr = JsonParser.parseString(r.need("betting")).getAsJsonArray();
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                int type = Integer.parseInt(o.get("type").getAsString());
                int money = Integer.parseInt(o.get("money").getAsString());
                if (money <= 0 || !(type >= 0 && type <= 27 || type >= 101 && type <= 110)) {
                    throw new Refuse("投注内容有误！");
                }
                cells.add(new int[]{type, money});
                total += money;
            }
        } catch (RuntimeException e) {
            if (e instanceof Refuse) {
                throw e;
            }
            throw new Refuse("投注内容有误！");
        }
        if (cells.isEmpty()) {
            throw new Refuse("您还没有投注！");
        }
        if (u.gold < total) {
            throw new Refuse("金币不足！");
        }
        server.bill(u, 3, -total, "第" + cur.id + "期投注", 0);
        for (int[] c : cells) {
            Bet b = new Bet();
            b.id = ++betIds;
            b.userId = u.id;
            b.game = g;
            b.period = cur.id;
            b.type = c[0];
            b.money = c[1];
            b.time = now / 1000;
            bets.add(b);
        }
        return BackendServer.map("money", total, "user_gold_num", String.valueOf(u.gold));
    }

    Object nowBet(Req r) {
        String g = game(r.need("game_type_id"));
        String periodId = r.opt("periods", "");
        current(g);
        List<Object> out = new ArrayList<>();
        for (int i = bets.size() - 1; i >= 0; i--) {
            Bet b = bets.get(i);
            if (b.game.equals(g) && b.period.equals(periodId)) {
                out.add(BackendServer.map("user_nickname", server.userById(b.userId).nickname,
                        "betting_type", String.valueOf(b.type), "betting_money", String.valueOf(b.money),
                        "betting_time", b.time));
            }
        }
        return out;
    }

    Object record(Req r) {
        User u = server.userById(r.needInt("user_id"));
        advanceAll();
        return BackendServer.map("userinfo", BackendServer.map("profit_loss", todayProfit(u),
                "user_gold_num", String.valueOf(u.gold), "user_nickname", u.nickname));
    }

    Object getRecord(Req r) {
        User u = server.userById(r.needInt("user_id"));
        String g = game(r.need("game_type_id"));
        int page = r.optInt("page_num", 0);
        current(g);
        List<Object> rows = new ArrayList<>();
        int partake = 0, winPeriods = 0;
        long profit = 0;
        List<Period> list = periods.get(g);
        for (int i = list.size() - 1; i >= 0; i--) {
            Period p = list.get(i);
            long stake = 0, win = 0;
            List<Object> info = new ArrayList<>();
            for (Bet b : bets) {
                if (b.userId == u.id && b.game.equals(g) && b.period.equals(p.id)) {
                    stake += b.money;
                    win += b.win;
                    info.add(BackendServer.map("betting_type", b.type, "betting_money", String.valueOf(b.money),
                            "betting_multiple", b.win, "betting_shares", b.settled ? String.valueOf(b.win - b.money) : ""));
                }
            }
            if (info.isEmpty()) {
                continue;
            }
            if (p.drawn) {
                partake++;
                profit += win - stake;
                if (win > stake) {
                    winPeriods++;
                }
            }
            List<String> result = p.drawn
                    ? Arrays.asList(String.valueOf(p.a), String.valueOf(p.b), String.valueOf(p.c))
                    : new ArrayList<String>();
            rows.add(BackendServer.map("lottery_periods", p.id, "lottery_num", p.drawn ? p.sum() : 0,
                    "is_lottery", p.drawn ? 1 : 0, "money", String.valueOf(stake), "win_money", String.valueOf(win),
                    "lottery_result", result, "betinfo", info));
        }
        String probability = (partake == 0 ? 0 : Math.round(winPeriods * 100.0 / partake)) + "%";
        return BackendServer.map("probability", BackendServer.map("probability", probability,
                "profitloss", profit, "partake_num", partake),
                "periods", BackendServer.page(rows, page, 10));
    }

    /** Stakes per day and game, all users, newest day first. */
    Object census(Req r) {
        int page = r.optInt("page_num", 0);
        advanceAll();
        TreeMap<String, long[]> days = new TreeMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Bet b : bets) {
            long[] t = days.get(day.format(new Date(b.time * 1000)));
            if (t == null) {
                t = new long[3];
                days.put(day.format(new Date(b.time * 1000)), t);
            }
            t[GAMES.indexOf(b.game)] += b.money;
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> e : days.descendingMap().entrySet()) {
            long[] t = e.getValue();
            rows.add(BackendServer.map("time", e.getKey(), "game_32", t[0], "game_33", t[1], "game_34", t[2],
                    "sum_money", t[0] + t[1] + t[2]));
        }
        return BackendServer.page(rows, page, 10);
    }

    // ---- for tests ----

    Period currentCopy(String g) {
        return copy(current(game(g)));
    }

    List<Period> drawnCopies(String g) {
        current(game(g));
        List<Period> out = new ArrayList<>();
        for (Period p : periods.get(g)) {
            if (p.drawn) {
                out.add(copy(p));
            }
        }
        return out;
    }

    private static Period copy(Period p) {
        Period c = new Period();
        c.game = p.game;
        c.id = p.id;
        c.start = p.start;
        c.drawAt = p.drawAt;
        c.drawn = p.drawn;
        c.a = p.a;
        c.b = p.b;
        c.c = p.c;
        return c;
    }
}
