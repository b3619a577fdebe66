// Stand-in for the app's servers: the "manyi" API (Constants.BASE_URL), the coin/VIP server (Constants.COIN_URL), the pay plug-in's order-id server, and the media they name.
package com.fenrinor.manyi.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandIn implements HttpHandler {
  static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mM40+ECRwzEcQCf0hmBGh6kIgAAAABJRU5ErkJggg==");
  /** A food's image: one 160x160 px disc, big enough to take with a finger away from its delete corner. */
  static final byte[] FOOD = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAKAAAACgAQMAAACxAfVuAAAABlBMVEUAAADysjN6BLNdAAAAAXRSTlMAQObYZgAAAU1JREFUeNrtlzGOhDAMAIkoKPMEnsLT4Gk8hSdQUiB8q81GieNZKRE6rjmXI8A27MbjrvuEE1m6MmaRq2ReXrHbC82lvbxjVXAM8FBQPgF36/t9hHn+KcITHpk/1CWYWh0S3GyePNOU4KkbD3FBnpSpz+Fqk6f0Poe7fm/67c05vEznqXun4WIrijUNGm7foddwt2XGQicNT1t7rF4EqifoSrjYhkJLCIcSbrah0BLCsYSH7TL0iXAu4fUNikDzBJ2FC8PewrUBDhZuDdBbuDfA0cKjAU4Wnr8CZwuv56BA/MMn4N9+98d+3jf/hjcPgZtH0M0DsP6krT+9GyZC/ZTBIVU/43BE1k9YHND18531AEUClQPlpN5tUI1QolC3WMxQ4VD2UAtRIFE1UUpZX1F0UYlRnlGzWchR3VHycR3gxQFXDFxGeG3BBUetQj8EFsTwfuXK3QAAAABJRU5ErkJggg==");
  static final byte[] MP4 = "\0\0\0\30ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
  static final String[] SPEED = {"中速减脂", "慢速减脂", "快速减脂"};

  final Gson gson = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
  HttpServer server;
  String root, base;
  Map<String, Object> cat;
  final Map<String, User> users = new LinkedHashMap<String, User>();
  final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
  final Set<String> commentLikes = new HashSet<String>();
  final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
  long seq = 1000;

  static class User {
    String uid, nickname, mobile, password, avatar = "", giftDay = "", owedDay = "";
    long coin, vipTime, owed, lastComment;
    int vip;
    Map<String, Object> fitness;
    final Set<Long> savedC = new LinkedHashSet<Long>(), savedP = new LinkedHashSet<Long>(), boughtC = new LinkedHashSet<Long>(),
        boughtP = new LinkedHashSet<Long>();
    final Set<String> pages = new HashSet<String>(), likes = new HashSet<String>(), read = new HashSet<String>();
    final Map<Long, Map<String, Object>> goals = new HashMap<Long, Map<String, Object>>();
    final List<Map<String, Object>> drinks = new ArrayList<Map<String, Object>>();
  }

  /** Starts the stand-in on 127.0.0.1 at the port (0 = a free port). */
  public static StandIn start(int port) throws IOException {
    StandIn s = new StandIn();
    Reader r = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty("manyi.standin.data", "stubs/data/catalogue.json"))),
        StandardCharsets.UTF_8);
    s.cat = s.gson.fromJson(r, Map.class);
    r.close();
    s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    s.root = "http://127.0.0.1:" + s.server.getAddress().getPort();
    s.base = s.root + "/manyi";
    for (Map<String, Object> u : s.list("users")) s.addUser((String) u.get("nickname"), (String) u.get("password"), (String) u.get("mobile"));
    for (Map<String, Object> c : s.list("comments")) s.comments.add(m("id", String.valueOf(++s.seq), "uid", "0", "nickname", c.get("nickname"),
        "context", c.get("context"), "create_time", s.cat.get("create_time") + " 12:00", "ip_address", "127.0.0.1", "support", 0L,
        "type", c.get("cartoon_type"), "cid", c.get("cartoon_id")));
    s.server.createContext("/", s);
    s.server.start();
    return s;
  }

  public void stop() {
    server.stop(0);
  }

  /** The value for manyi.base_url (the appkey is checked against it). */
  public String baseUrl() {
    return base;
  }

  /** The value for manyi.coin_url. */
  public String coinUrl() {
    return root;
  }

  /** The value for manyi.order_url. */
  public String orderUrl() {
    return root + "/order";
  }

  public static void main(String[] args) throws IOException {
    StandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("manyi.base_url=" + s.baseUrl());
    System.out.println("manyi.coin_url=" + s.coinUrl());
    System.out.println("manyi.order_url=" + s.orderUrl());
  }

  public void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath(), type = "text/plain; charset=UTF-8";
    Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
    byte[] in = readAll(ex.getRequestBody()), out = null;
    String ct = ex.getRequestHeaders().getFirst("Content-Type");
    synchronized (this) {
      if (path.equals("/manyi/index.php") && q.get("s") != null && q.get("s").startsWith("/Api/")) {
        Map<String, String> f = ct != null && ct.startsWith("multipart/") ? new HashMap<String, String>()
            : parse(new String(in, StandardCharsets.UTF_8));
        Map<String, Object> r;
        try {
          r = api(q.get("s").substring(5), f, ct, in, ex.getRemoteAddress().getAddress().getHostAddress());
        } catch (NumberFormatException e) {
          r = err(1002);
        }
        if (r != null) {
          out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
          type = "application/json; charset=UTF-8";
        }
      } else if (path.startsWith("/manyi") && !path.startsWith("/manyi/")) {
        String r;
        try {
          r = coin(path, q);
        } catch (NumberFormatException e) {
          r = "";
        }
        out = r == null ? null : r.getBytes(StandardCharsets.UTF_8);
      } else if (path.equals("/order") && ex.getRequestMethod().equals("POST")) {
        out = order(new String(in, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        type = "text/xml; charset=UTF-8";
      } else if (path.startsWith("/media/")) {
        String name = path.substring(7);
        out = uploads.containsKey(name) ? uploads.get(name) : name.matches("f\\d+\\.png") ? FOOD
            : name.endsWith(".png") ? PNG : name.endsWith(".mp4") ? MP4 : null;
        type = name.endsWith(".mp4") ? "video/mp4" : "image/png";
      }
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
    if (out != null && out.length > 0) {
      OutputStream os = ex.getResponseBody();
      os.write(out);
      os.close();
    }
    ex.close();
  }

  // ---------------------------------------------------------------- server A: /manyi/index.php?s=/Api/<route>
  Map<String, Object> api(String a, Map<String, String> f, String ct, byte[] body, String ip) {
    if (a.equals("Qiniu/uploadUserAvatar")) {
      byte[] file = part(ct, body);
      if (file == null || file.length == 0) return err(1002);
      String name = "u" + (++seq) + ".png";
      uploads.put(name, file);
      return ok(m("path", media(name)));
    }
    if (!md5(md5(base + "/index.php?s=/Api/" + a) + "_YOUR_APP_SECRET").equals(f.get("appkey"))) return err(1001);
    User u = users.get(f.get("uid"));
    long id = n(f, "id"), page = n(f, "page");
    switch (a) {
    case "User/login": {
      String name = f.get("username");
      if (empty(name) || f.get("password") == null) return err(1002);
      for (User x : users.values())
        if (name.equals(x.nickname) || name.equals(x.mobile)) return x.password.equals(f.get("password")) ? ok(userInfo(x)) : err(1003);
      return err(3002);
    }
    case "User/register": {
      String nick = f.get("nickname"), mob = f.get("mobile") == null ? "" : f.get("mobile").trim();
      if (empty(nick) || empty(f.get("password"))) return err(1002);
      if (!mob.isEmpty() && !mob.matches("^(1(([358][0-9])|(47)|[8][01236789]))\\d{8}$")) return err(2026);
      for (User x : users.values())
        if (nick.equals(x.nickname) || nick.equals(x.mobile) || !mob.isEmpty() && (mob.equals(x.mobile) || mob.equals(x.nickname))) return err(1002);
      return ok(userInfo(addUser(nick, f.get("password"), mob)));
    }
    case "Cartoon/getSubjectCategoryList":
      return ok(cat.get("subject_categories"));
    case "Cartoon/getSubjectListByCategoryId": {
      long cid = n(f, "category_id");
      List<Object> hits = new ArrayList<Object>(), keys = new ArrayList<Object>();
      Object top = null;
      for (Map<String, Object> c : list("comics")) {
        if (cid != 0 && n(c, "category_id") != cid) continue;
        if (top == null) top = cartoon(c);
        if (!keys.contains(c.get("search_key"))) keys.add(c.get("search_key"));
        if ((empty(f.get("key")) || f.get("key").equals(c.get("search_key")))
            && (empty(f.get("title")) || ((String) c.get("title")).contains(f.get("title").trim()))) hits.add(cartoon(c));
      }
      return ok(m("top_info", top, "cartoon_list", page(hits, page, n(cat, "page_size")), "key_list", keys));
    }
    case "Cartoon/getIndexImageList":
    case "Cartoon/getIndexHotList": {
      List<Object> l = new ArrayList<Object>();
      for (Map<String, Object> c : list("comics")) l.add(cartoon(c));
      return ok(l);
    }
    case "Cartoon/getSubjectDetail": {
      Map<String, Object> c = find("comics", id);
      if (c == null) return err(1002);
      List<Object> img = new ArrayList<Object>(), related = new ArrayList<Object>();
      List<String> money = Arrays.asList(((String) c.get("prices")).split(","));
      for (int i = 0; i < money.size(); i++) img.add(media("c" + id + "_" + i + ".png"));
      for (Map<String, Object> o : list("comics")) if (o != c) related.add(cartoon(o));
      return ok(m("id", id, "title", c.get("title"), "create_time", cat.get("create_time"), "category_name", catName(c),
          "hospital", cat.get("hospital"), "office", c.get("office"), "doctor", c.get("doctor"), "duty", c.get("duty"),
          "support_count", String.valueOf(n(c, "support_count")), "fav_count", n(c, "fav_count"), "share_count", n(c, "share_count"),
          "is_support", u != null && u.likes.contains("1#" + id) ? 1 : 0, "comment_number", String.valueOf(commentsOf(1, id).size()),
          "cartoon_type", 1, "img_list", img, "audio_list", new ArrayList<Object>(), "money", money,
          "comment_list", page(out(commentsOf(1, id), u), 1, 3), "search_list", related));
    }
    case "Cartoon/getProjectDetail": {
      Map<String, Object> p = find("projects", id);
      if (p == null) return err(1002);
      List<Object> img = new ArrayList<Object>(), related = new ArrayList<Object>();
      for (int i = 0; i < n(p, "pages"); i++) img.add(media("p" + id + "_" + i + ".png"));
      for (Map<String, Object> o : list("projects")) if (o != p) related.add(project(o));
      return ok(m("id", id, "title", p.get("title"), "create_time", cat.get("create_time"), "category_a_name", project(p).get("catename1"),
          "support_count", String.valueOf(n(p, "support_count")), "fav_count", n(p, "fav_count"), "share_count", n(p, "share_count"),
          "is_support", u != null && u.likes.contains("2#" + id) ? 1 : 0, "comment_number", String.valueOf(commentsOf(2, id).size()),
          "cartoon_type", 2, "img_list", img, "audio_list", new ArrayList<Object>(), "comment_list", page(out(commentsOf(2, id), u), 1, 3),
          "search_list", related));
    }
    case "Cartoon/getProjectCategoryList": {
      List<Object> l = new ArrayList<Object>();
      List<Map<String, Object>> k = n(f, "pid") == 0 ? list("project_categories") : kids(list("project_categories"), n(f, "pid"));
      if (k == null) return err(1002);
      for (Map<String, Object> c : k)
        l.add(m("id", c.get("id"), "title", c.get("title")));
      return ok(l);
    }
    case "Project/get_project_category_list":
      return ok(tree(list("project_categories")));
    case "Project/getProjectList": {
      long cid = n(f, "category_id"), type = n(f, "type");
      List<Object> pro = new ArrayList<Object>(), free = new ArrayList<Object>();
      for (Map<String, Object> p : list("projects")) {
        if (cid != 0 && !((List<?>) p.get("cate")).contains(cid)
            || !empty(f.get("title")) && !((String) p.get("title")).contains(f.get("title").trim())) continue;
        if (type == 1 ? n(p, "money") > 0 : type != 2 || n(p, "money") == 0) pro.add(project(p));
        if (n(p, "money") == 0) free.add(project(p));
      }
      return ok(m("pro_project", page(pro, page, n(cat, "page_size")), "free_project", free));
    }
    case "Comment/get_comment_list":
      return ok(page(out(commentsOf(n(f, "cartoon_type"), n(f, "cartoon_id")), u), page, 20));
    case "Food/getAll": {
      List<Object> l = new ArrayList<Object>();
      for (Map<String, Object> c : list("foods")) {
        Map<String, Object> o = new LinkedHashMap<String, Object>(c);
        o.put("image", media("f" + c.get("id") + ".png"));
        l.add(o);
      }
      return ok(l);
    }
    case "Food/getVersionCode":
      return ok(m("success", cat.get("food_version")));
    case "Alert/getAlertTipsList":
      return ok(cat.get("alert_tips"));
    }
    if (u == null) return err(f.get("uid") == null ? 1002 : 1004);
    return user(a, f, u, page, ip);
  }

  // routes that need a known uid
  Map<String, Object> user(String a, Map<String, String> f, User u, long page, String ip) {
    long now = System.currentTimeMillis() / 1000;
    switch (a) {
    case "User/getUserInfo":
      return ok(m("path", u.avatar, "unread_count", unread(u), "money", u.coin, "isVip", vip(u), "vipTime", u.vipTime));
    case "User/saveUserAvatar":
      if (empty(f.get("path"))) return err(1002);
      u.avatar = f.get("path");
      return ok(m("success", 1));
    case "User/getUserFitnessInfo":
      return ok(fitness(u));
    case "User/updateUserFitnessInfo": {
      Map<String, Object> fi = u.fitness == null ? new LinkedHashMap<String, Object>() : u.fitness;
      for (String k : new String[] {"sex", "age", "height", "now_weight", "target_weight", "speed"}) {
        String v = f.containsKey(k) ? f.get(k) : f.get(camel(k));
        if (v != null) fi.put(k, (long) Double.parseDouble(v));
      }
      if (!fi.containsKey("target_calorie")) fi.put("target_calorie", 450L);
      if (!fi.containsKey("max_calorie")) fi.put("max_calorie", 0L);
      fi.put("project_title", SPEED[(int) Math.max(0, Math.min(2, n(fi, "speed")))]);
      u.fitness = fi;
      return ok(fitness(u));
    }
    case "User/getUserFitnessRecommend": {
      Map<String, Object> r = new LinkedHashMap<String, Object>((Map<String, Object>) cat.get("recommend")), fi = u.fitness;
      if (fi == null) return err(1002);
      // speed 1 is slow, 0 middle, 2 fast (the setup's icons): a faster plan loses the kilos in fewer weeks, with more videos a day
      int level = n(fi, "speed") == 1 ? 0 : n(fi, "speed") == 0 ? 1 : 2;
      long kg = n(fi, "now_weight"), burn = n(fi, "target_calorie"), weeks = ((List<Long>) r.remove("weeks")).get(level),
          walk = (Long) r.remove("walk_kcal_per_kg_hour");
      // a day's food: basal need (Mifflin-St Jeor) x 1.2 plus the day's burn, less 7700 kcal a kilo to lose over the weeks
      double basal = 10 * kg + 6.25 * n(fi, "height") - 5 * n(fi, "age") + (n(fi, "sex") == 1 ? -161 : 5);
      double food = Math.max(basal, basal * 1.2 + burn - n(fi, "target_weight") * 7700.0 / (weeks * 7));
      List<Object> tips = new ArrayList<Object>(), v = new ArrayList<Object>();
      for (Map<String, Object> t : (List<Map<String, Object>>) r.get("tips_list"))
        tips.add(m("tips_name", t.get("tips_name"), "context", String.format((String) t.get("context"), t.containsKey("share")
            ? Math.round(food * n(t, "share") / 100) : Math.round(burn * 60.0 / (walk * kg)))));
      r.put("tips_list", tips);
      for (Object name : ((List<?>) r.remove("videos")).subList(0, level + 1))
        v.add(m("video_path", media(name + ".mp4"), "img_path", media(name + ".png")));
      r.put("video_list", v);
      return ok(r);
    }
    case "User/getUserSysMessageList":
      return ok(page(messages(u, "sys"), page, 20));
    case "User/getUserPushMessageList":
      return ok(page(messages(u, "push"), page, 20));
    case "User/getUserMessageList": {
      List<Object> l = messages(u, "sys");
      l.addAll(messages(u, "push"));
      return ok(page(l, page, 20));
    }
    case "User/setMessageReadById":
      for (Object mm : messages(u, null))
        if (((Map<?, ?>) mm).get("id").equals(f.get("message_id"))) {
          u.read.add(f.get("message_id"));
          return ok(m("success", 1));
        }
      return err(1002);
    case "User/setMessageReadAll":
      for (Object mm : messages(u, null)) u.read.add((String) ((Map<?, ?>) mm).get("id"));
      return ok(m("success", 1));
    case "Support/cartoon_support": {
      long t = n(f, "cartoon_type"), id = n(f, "cartoon_id");
      Map<String, Object> it = find(t == 1 ? "comics" : t == 2 ? "projects" : "", id);
      if (it == null) return err(1002);
      boolean on = u.likes.add(t + "#" + id);
      if (!on) u.likes.remove(t + "#" + id);
      it.put("support_count", n(it, "support_count") + (on ? 1 : -1));
      return ok(m("success", 1));
    }
    case "Comment/comment": {
      long t = n(f, "cartoon_type"), id = n(f, "cartoon_id");
      if (empty(f.get("context")) || find(t == 1 ? "comics" : t == 2 ? "projects" : "", id) == null) return err(1002);
      Map<String, Object> parent = f.containsKey("comment_id") ? comment(f.get("comment_id")) : null;
      if (f.containsKey("comment_id") && parent == null) return err(1002);
      if (System.currentTimeMillis() - u.lastComment < n(cat, "comment_interval") * 1000) return err(2054);
      u.lastComment = System.currentTimeMillis();
      Map<String, Object> c = m("id", String.valueOf(++seq), "uid", u.uid, "nickname", u.nickname, "context", f.get("context"),
          "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "ip_address", ip, "support", 0L, "type", t, "cid", id,
          "reply", parent);
      comments.add(0, c);
      return ok(out(c, u, true));
    }
    case "Comment/comment_support": {
      Map<String, Object> c = comment(f.get("comment_id"));
      if (c == null) return err(1002);
      boolean on = commentLikes.add(u.uid + "#" + c.get("id"));
      if (!on) commentLikes.remove(u.uid + "#" + c.get("id"));
      c.put("support", n(c, "support") + (on ? 1 : -1));
      return ok(m("success", 1));
    }
    case "Project/buy": {
      Map<String, Object> p = find("projects", n(f, "project_id"));
      if (p == null) return err(1002);
      if (u.boughtP.contains(n(p, "id"))) return err(1007);
      if (u.coin < n(p, "money")) return err(1);
      u.coin -= n(p, "money");
      u.boughtP.add(n(p, "id"));
      return ok(project(p));
    }
    case "Project/saveProject":
    case "Project/saveCartoon": {
      boolean proj = a.endsWith("Project");
      Map<String, Object> it = find(proj ? "projects" : "comics", n(f, proj ? "project_id" : "cartoon_id"));
      if (it == null) return err(1002);
      Set<Long> s = proj ? u.savedP : u.savedC;
      boolean on = s.add(n(it, "id"));
      if (!on) s.remove(n(it, "id"));
      it.put("fav_count", n(it, "fav_count") + (on ? 1 : -1));
      return ok(proj ? project(it) : cartoon(it));
    }
    case "Project/get_save_cartoon_list":
    case "Project/get_buyCartoon_list":
    case "Project/get_buy_list":
    case "Project/get_save_project_list": {
      boolean proj = !a.contains("artoon");
      List<Object> l = new ArrayList<Object>();
      for (Long id : a.contains("save") ? proj ? u.savedP : u.savedC : proj ? u.boughtP : u.boughtC)
        l.add(proj ? project(find("projects", id)) : cartoon(find("comics", id)));
      return ok(l);
    }
    case "Project/buyCartoon": {
      long pos = n(f, "pos");
      int r = buyPage(u, n(f, "cartoon_id"), pos);
      if (r > 1) return err(r == 2 ? 1002 : 1);
      if (r == 1) return err(1007);
      String[] prices = ((String) find("comics", n(f, "cartoon_id")).get("prices")).split(",");
      return ok(m("pos", pos, "userMoney", u.coin, "price", Long.parseLong(prices[(int) pos]), "isVip", vip(u), "vipTime", u.vipTime));
    }
    case "Project/recharge":
      if (n(f, "coin") <= 0) return err(1002);
      if (!Billing.consume(u.uid)) return err(1);
      u.coin += n(f, "coin");
      return ok(null);
    case "Project/buyVip":
      if (n(f, "day") <= 0) return err(1002);
      if (!Billing.consume(u.uid)) return err(1);
      grantVip(u, n(f, "money") >= 15 ? 2 : 1, n(f, "day"));
      return ok(m("pos", 0, "userMoney", u.coin, "price", n(f, "money"), "isVip", vip(u), "vipTime", u.vipTime));
    case "Goal/get_goal_list": {
      List<Object> l = new ArrayList<Object>();
      for (Map<String, Object> g : list("goals")) l.add(goal(u, g));
      return ok(l);
    }
    case "Goal/get_newest_goal": {
      Map<String, Object> best = null;
      for (Map<String, Object> g : list("goals")) {
        Map<String, Object> st = u.goals.get(n(g, "id"));
        if (st != null && (best == null || n(st, "at") > n(u.goals.get(n(best, "id")), "at"))) best = g;
      }
      return ok(best == null ? null : goal(u, best));
    }
    case "Goal/read_goal":
    case "Goal/commit_goal": {
      Map<String, Object> g = find("goals", n(f, "goal_id"));
      Map<String, Object> st = g == null ? null : u.goals.get(n(g, "id"));
      if (a.endsWith("read_goal")) {
        if (st == null) return err(1002);
        st.put("is_read", 1);
        return ok(m("success", 1));
      }
      if (g == null || n(f, "sort") < 1) return err(1002);
      if (st == null) u.goals.put(n(g, "id"), st = m("sort", 0L));
      if (n(f, "sort") >= n(st, "sort")) {
        Matcher mt = Pattern.compile("(\\d+)卡路里").matcher(f.get("tips") == null ? "" : f.get("tips"));
        String v = mt.find() ? mt.group(1) : "";
        st.putAll(m("sort", n(f, "sort"), "is_read", 0, "tips", f.get("tips") == null ? "" : f.get("tips"), "tip_value", v, "at", ++seq));
        if (!v.isEmpty() && u.fitness != null && Long.parseLong(v) > n(u.fitness, "max_calorie")) u.fitness.put("max_calorie", Long.parseLong(v));
      }
      return ok(m("success", 1));
    }
    case "Goal/update_target_calorie":
      if (n(f, "target_calorie") <= 0) return err(1002);
      if (u.fitness == null) u.fitness = m("max_calorie", 0L);
      u.fitness.put("target_calorie", n(f, "target_calorie"));
      return ok(m("success", 1));
    case "Goal/add_drink": {
      long ml = n(f, "ml"), h = n(f, "hour"), mi = n(f, "minute");
      if (ml <= 0 || h < 0 || h > 23 || mi < 0 || mi > 59) return err(1002);
      Map<String, Object> d = m("id", ++seq, "ml", ml, "hour", h, "minute", mi, "day", LocalDate.now().toString());
      u.drinks.add(0, d);
      return ok(d);
    }
    case "Goal/get_drink_list": {
      List<Object> l = new ArrayList<Object>();
      for (Map<String, Object> d : u.drinks) if (LocalDate.now().toString().equals(d.get("day"))) l.add(d);
      return ok(l);
    }
    }
    return null;
  }

  // ---------------------------------------------------------------- server B: the coin / VIP server
  String coin(String path, Map<String, String> q) {
    User u = users.get(q.get("userid"));
    String today = LocalDate.now().toString();
    if (path.equals("/manyireg")) {
      if (u == null) return gson.toJson(m("vip", "0", "giveCoin", "0", "coin", "0", "cartoon", new ArrayList<Object>()));
      int v = vip(u);
      long give = 0;
      if (v > 0 && !today.equals(u.giftDay)) {
        give = ((List<Long>) cat.get("vip_gift")).get(v);
        u.owedDay = today;
        u.owed = give;
      }
      List<Object> prices = new ArrayList<Object>();
      for (Map<String, Object> c : list("comics")) {
        String[] p = ((String) c.get("prices")).split(",");
        for (int i = 0; i < p.length; i++) if (u.pages.contains(c.get("id") + "#" + i)) p[i] = "0";
        prices.add(c.get("id") + "#" + String.join(",", p));
      }
      return gson.toJson(m("vip", "" + v, "giveCoin", "" + give, "coin", "" + u.coin, "cartoon", prices));
    }
    if (u == null) return path.matches("/manyi(addcoin|buyvip|buybook)") ? "" : null;
    switch (path) {
    case "/manyiaddcoin": {
      long c = Long.parseLong(q.get("coin"));
      if (c <= 0) return "";
      if (today.equals(u.owedDay) && !today.equals(u.giftDay) && c == u.owed) u.giftDay = today;
      else if (!Billing.consume(u.uid)) return "";
      u.coin += c;
      return "" + c;
    }
    case "/manyibuyvip": {
      long t = Long.parseLong(q.get("ordertype"));
      if (t < 1 || t > 2 || !Billing.consume(u.uid)) return "";
      grantVip(u, (int) t, n(cat, "vip_days"));
      return "" + t;
    }
    case "/manyibuybook":
      return buyPage(u, Long.parseLong(q.get("book")), Long.parseLong(q.get("chapter"))) <= 1 ? "" + u.coin : "";
    }
    return null;
  }

  /** 0 bought now, 1 already bought, 2 no such page, 3 wrong VIP type, 4 not enough coins. */
  int buyPage(User u, long book, long chapter) {
    Map<String, Object> c = find("comics", book);
    if (c == null) return 2;
    String[] prices = ((String) c.get("prices")).split(",");
    if (chapter < 0 || chapter >= prices.length) return 2;
    long price = Long.parseLong(prices[(int) chapter]), need = "内科".equals(c.get("office")) ? 2 : "外科".equals(c.get("office")) ? 1 : 0;
    if (u.pages.contains(book + "#" + chapter)) return 1;
    if (need != 0 && vip(u) != need) return 3;
    if (u.coin < price) return 4;
    u.coin -= price;
    u.pages.add(book + "#" + chapter);
    u.boughtC.add(book);
    return 0;
  }

  // ---------------------------------------------------------------- server E: the pay plug-in's order id
  String order(String xml) {
    Matcher mt = Pattern.compile("<PayCode>([^<]+)</PayCode>").matcher(xml);
    if (!mt.find()) return "<Response><MsgType>GetOrderIdResp</MsgType><ReturnCode>1</ReturnCode></Response>";
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><MsgType>GetOrderIdResp</MsgType><ReturnCode>0</ReturnCode><OrderId>"
        + Billing.newOrder(mt.group(1)) + "</OrderId></Response>";
  }

  // ---------------------------------------------------------------- state and JSON helpers
  User addUser(String nick, String password, String mobile) {
    User u = new User();
    u.uid = String.valueOf(users.size() + 1);
    u.nickname = nick;
    u.password = password;
    u.mobile = mobile == null ? "" : mobile;
    u.coin = n(cat, "start_coins");
    users.put(u.uid, u);
    return u;
  }

  int vip(User u) {
    if (u.vip > 0 && u.vipTime < System.currentTimeMillis() / 1000) u.vip = 0;
    return u.vip;
  }

  void grantVip(User u, int level, long days) {
    u.vipTime = Math.max(System.currentTimeMillis() / 1000, vip(u) > 0 ? u.vipTime : 0) + days * 86400;
    u.vip = level;
  }

  Map<String, Object> userInfo(User u) {
    return m("uid", u.uid, "username", u.nickname, "nickname", u.nickname, "mobile", u.mobile, "money", u.coin, "isVip", vip(u), "vipTime",
        u.vipTime);
  }

  Map<String, Object> fitness(User u) {
    if (u.fitness == null) return null;
    Map<String, Object> r = new LinkedHashMap<String, Object>(u.fitness);
    r.put("nickname", u.nickname);
    for (Map.Entry<String, Object> e : u.fitness.entrySet()) r.put(camel(e.getKey()), e.getValue());
    return r;
  }

  List<Object> messages(User u, String kind) {
    List<Object> l = new ArrayList<Object>();
    Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>) cat.get("messages");
    for (String k : all.keySet())
      if (kind == null || kind.equals(k))
        for (Map<String, Object> mm : all.get(k)) {
          Map<String, Object> o = new LinkedHashMap<String, Object>(mm);
          o.put("is_read", u.read.contains(mm.get("id")) ? "1" : "0");
          l.add(o);
        }
    return l;
  }

  int unread(User u) {
    int c = 0;
    for (Object o : messages(u, null)) if ("0".equals(((Map<?, ?>) o).get("is_read"))) c++;
    return c;
  }

  Map<String, Object> goal(User u, Map<String, Object> g) {
    Map<String, Object> st = u.goals.get(n(g, "id"));
    return m("id", g.get("id"), "image", "g_" + g.get("id"), "sort", st == null ? 0 : st.get("sort"), "is_read", st == null ? 1 : st.get("is_read"),
        "title", g.get("title"), "tips", st == null ? "" : st.get("tips"), "tip_value", st == null ? "" : st.get("tip_value"));
  }

  Map<String, Object> cartoon(Map<String, Object> c) {
    return m("id", c.get("id"), "title", c.get("title"), "thumb_path", media("c" + c.get("id") + ".png"), "category_id", c.get("category_id"),
        "support_count", n(c, "support_count"), "fav_count", n(c, "fav_count"), "category_name", catName(c), "search_key", c.get("search_key"));
  }

  Map<String, Object> project(Map<String, Object> p) {
    Map<String, Object> r = m("id", p.get("id"), "title", p.get("title"), "thumb_path", media("p" + p.get("id") + ".png"), "support_count",
        n(p, "support_count"), "money", n(p, "money"));
    List<?> ids = (List<?>) p.get("cate");
    List<Map<String, Object>> level = list("project_categories");
    for (int i = 0; i < ids.size() && level != null; i++) {
      Map<String, Object> c = find(level, (Long) ids.get(i));
      r.put("catename" + (i + 1), c == null ? "" : c.get("title"));
      level = c == null ? null : (List<Map<String, Object>>) c.get("cate_list");
    }
    return r;
  }

  String catName(Map<String, Object> c) {
    Map<String, Object> sc = find(list("subject_categories"), n(c, "category_id"));
    return sc == null ? "" : (String) sc.get("name");
  }

  List<Object> tree(List<Map<String, Object>> l) {
    List<Object> r = new ArrayList<Object>();
    for (Map<String, Object> c : l) {
      List<Object> kids = tree((List<Map<String, Object>>) c.get("cate_list"));
      r.add(m("id", c.get("id"), "title", c.get("title"), "cate_list", kids, "cateList", kids));
    }
    return r;
  }

  List<Map<String, Object>> kids(List<Map<String, Object>> l, long id) {
    for (Map<String, Object> c : l) {
      List<Map<String, Object>> k = (List<Map<String, Object>>) c.get("cate_list");
      if (n(c, "id") == id) return k;
      if ((k = kids(k, id)) != null) return k;
    }
    return null;
  }

  List<Map<String, Object>> commentsOf(long type, long cid) {
    List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
    for (Map<String, Object> c : comments) if (n(c, "type") == type && n(c, "cid") == cid) l.add(c);
    return l;
  }

  Map<String, Object> comment(String id) {
    for (Map<String, Object> c : comments) if (c.get("id").equals(id)) return c;
    return null;
  }

  List<Object> out(List<Map<String, Object>> l, User viewer) {
    List<Object> r = new ArrayList<Object>();
    for (Map<String, Object> c : l) r.add(out(c, viewer, true));
    return r;
  }

  /** A comment with exactly the keys the client's CommentTypeAdapter reads. */
  Map<String, Object> out(Map<String, Object> c, User viewer, boolean withReply) {
    User w = users.get(c.get("uid"));
    Map<String, Object> r = m("id", c.get("id"), "uid", c.get("uid"), "nickname", w == null ? c.get("nickname") : w.nickname, "thumb_url",
        w == null ? "" : w.avatar, "context", c.get("context"), "create_time", c.get("create_time"), "ip_address", c.get("ip_address"),
        "comment_id", c.get("reply") == null ? "0" : ((Map<?, ?>) c.get("reply")).get("id"), "support_count", String.valueOf(n(c, "support")),
        "is_support", viewer != null && commentLikes.contains(viewer.uid + "#" + c.get("id")) ? 1 : 0);
    if (withReply) r.put("reply_info", c.get("reply") == null ? "" : out((Map<String, Object>) c.get("reply"), viewer, false));
    return r;
  }

  Map<String, Object> find(String key, long id) {
    return cat.containsKey(key) ? find(list(key), id) : null;
  }

  static Map<String, Object> find(List<Map<String, Object>> l, long id) {
    for (Map<String, Object> c : l) if (n(c, "id") == id) return c;
    return null;
  }

  List<Map<String, Object>> list(String key) {
    return (List<Map<String, Object>>) cat.get(key);
  }

  /** One page (1-based; 0 counts as the first) of a list; past the end "" (the client reads it as null, "no more"). */
  static Object page(List<Object> l, long page, long size) {
    int from = (int) (Math.max(1, page) - 1) * (int) size;
    if (from >= l.size()) return page > 1 ? "" : new ArrayList<Object>();
    return new ArrayList<Object>(l.subList(from, (int) Math.min(l.size(), from + size)));
  }

  String media(String name) {
    return root + "/media/" + name;
  }

  static Map<String, Object> ok(Object data) {
    return m("error", 0, "data", data);
  }

  static Map<String, Object> err(int code) {
    return m("error", code);
  }

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> r = new LinkedHashMap<String, Object>();
    for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
    return r;
  }

  static long n(Map<String, ?> mm, String k) {
    Object v = mm.get(k);
    return v == null ? 0 : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim());
  }

  static boolean empty(String s) {
    return s == null || s.trim().isEmpty();
  }

  static String camel(String k) {
    Matcher mt = Pattern.compile("_([a-z])").matcher(k);
    StringBuffer sb = new StringBuffer();
    while (mt.find()) mt.appendReplacement(sb, mt.group(1).toUpperCase());
    return mt.appendTail(sb).toString();
  }

  static String md5(String s) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
      return sb.toString();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static Map<String, String> parse(String query) {
    Map<String, String> r = new HashMap<String, String>();
    if (query == null || query.isEmpty()) return r;
    for (String kv : query.split("&")) {
      int i = kv.indexOf('=');
      try {
        r.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
      } catch (Exception e) {
        // a malformed pair is left out
      }
    }
    return r;
  }

  /** The bytes of the multipart part named "file". */
  static byte[] part(String ct, byte[] body) {
    int b = ct == null ? -1 : ct.indexOf("boundary=");
    if (b < 0) return null;
    String s = new String(body, StandardCharsets.ISO_8859_1), bd = ct.substring(b + 9).replace("\"", "");
    int name = s.indexOf("name=\"file\""), start = name < 0 ? -1 : s.indexOf("\r\n\r\n", name), end = start < 0 ? -1 : s.indexOf("\r\n--" + bd, start);
    return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int k; (k = in.read(buf)) > 0;) o.write(buf, 0, k);
    return o.toByteArray();
  }
}
