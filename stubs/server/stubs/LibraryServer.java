/*
 * Stand-in for the library's servers, which can't be had here: the Wi-Fi config server
 * (GetWifiConfig), the library's own print server (WifiControl.dll commands, Default.aspx, /Docs)
 * and the hosted API (ValidateUser, GetJobs, FileUpload, CreateVisitorAccount, GetTexts). It
 * answers from the data files in stubs/data and from what was uploaded, in the one-line reply
 * layouts that the app cuts at fixed offsets. https on 443 with the build's certificate, http on
 * each plain branch's port; the app's fixed host names reach it through stubs/hosts.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LibraryServer {
  /** One document waiting in a card's list. */
  public static final class Doc {
    public String id, name, pages, copies, date;
    public byte[] data = new byte[0];
  }

  private static final String[] CONFIG_TAGS = {"Location", "FriendlyName", "SamServer",
      "SamServerPort", "Policy", "Visitor", "Pin", "IsSecured", "Donate", "PaySam", "FinePay",
      "RemoteAddress", "Reports", "SignUp", "Version", "SmartAlecID", "SmartAlecAddress"};
  private static LibraryServer running;

  private final List<Map<String, String>> branches;
  private final List<Map<String, String>> cards;
  private final List<Map<String, String>> texts;
  private final Map<String, List<Doc>> docs = new HashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
  private final Random random = new Random();
  private int passes, jobs;

  /** Starts the stand-in once for this JVM, or hands back the one that runs. */
  public static synchronized LibraryServer start() throws Exception {
    if (running == null) {
      running = new LibraryServer(System.getProperty("stub.data", "stubs/data"));
      running.listen(System.getProperty("stub.keystore", "target/certs/server.p12"));
    }
    return running;
  }

  private LibraryServer(String dataDir) throws IOException {
    branches = table(dataDir + "/branches.tsv");
    cards = table(dataDir + "/cards.tsv");
    texts = table(dataDir + "/texts.tsv");
  }

  private static List<Map<String, String>> table(String path) throws IOException {
    List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
    String[] head = lines.get(0).split("\t");
    List<Map<String, String>> rows = new ArrayList<>();
    for (String line : lines.subList(1, lines.size())) {
      String[] cells = line.split("\t");
      Map<String, String> row = new HashMap<>();
      for (int i = 0; i < head.length; i++) {
        row.put(head[i], cells[i]);
      }
      rows.add(row);
    }
    return rows;
  }

  private void listen(String keystore) throws Exception {
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keystore)) {
      keys.load(in, "changeit".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, "changeit".toCharArray());
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(kmf.getKeyManagers(), null, null);
    HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls));
    List<HttpServer> servers = new ArrayList<>(List.of(https));
    for (Map<String, String> branch : branches) {
      if ("0".equals(branch.get("IsSecured"))) {
        servers.add(HttpServer.create(new InetSocketAddress(Integer.parseInt(branch.get("SamServerPort"))), 0));
      }
    }
    for (HttpServer server : servers) {
      server.createContext("/", this::handle);
      server.setExecutor(Executors.newCachedThreadPool());
      server.start();
    }
  }

  private static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
    for (Map<String, String> row : rows) {
      if (row.get(column).equals(value)) {
        return row;
      }
    }
    return null;
  }

  private static String xml(List<String> tagsAndValues) {
    StringBuilder out = new StringBuilder("<Response>");
    for (int i = 0; i < tagsAndValues.size(); i += 2) {
      String tag = tagsAndValues.get(i);
      out.append('<').append(tag).append('>').append(tagsAndValues.get(i + 1)).append("</").append(tag).append('>');
    }
    return out.append("</Response>").toString();
  }

  private static int countPages(byte[] pdf) {
    Matcher pages = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
    int count = 0;
    while (pages.find()) {
      count++;
    }
    return count;
  }

  /** The documents waiting for this card, in the order they came. */
  public synchronized List<Doc> docs(String card) {
    return docs.computeIfAbsent(card, c -> new ArrayList<>());
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String part : raw == null ? new String[0] : raw.split("&")) {
      int eq = part.indexOf('=');
      query.put(eq < 0 ? "command" : part.substring(0, eq),
          eq < 0 ? part : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
    }
    byte[] body = exchange.getRequestBody().readAllBytes();
    String reply;
    if (path.endsWith("/WifiControl.dll")) {
      reply = wifiControl(query);
    } else if (path.equals("/Default.aspx")) {
      reply = receiveForm(exchange.getRequestHeaders().getFirst("Content-Type"),
          new String(body, StandardCharsets.ISO_8859_1), body);
    } else if (path.endsWith("/api/Files/FileUpload")) {
      reply = receiveFile(exchange.getRequestHeaders().getFirst("CardNo"),
          exchange.getRequestHeaders().getFirst("filename"), body);
    } else if (path.endsWith("/api/Files/ValidateUser")) {
      reply = validateUser(query.get("LibraryID"), query.get("Password"));
    } else if (path.endsWith("/api/Files/GetJobs")) {
      reply = jobList(query.get("LibraryID"), "Count", "ID", "Name", "Pages", "Date", "Copies");
    } else if (path.endsWith("/api/Files/CreateVisitorAccount")) {
      Matcher customer = Pattern.compile("\"CustomerName\":\\s*\"([^\"]*)\"").matcher(new String(body, StandardCharsets.UTF_8));
      reply = visitorPass(customer.find() ? find(branches, "SmartAlecID", customer.group(1)) : null, "VisitorCardNumber");
    } else if (path.endsWith("/api/Files/GetTexts")) {
      reply = languageTexts(query.get("CustomerName"));
    } else if (path.startsWith("/Docs/") && path.endsWith(".html")) {
      reply = preview(path.substring(6, path.length() - 5).split("/"));
    } else if (path.equals("/") || path.equals("/SmartAlec/")) {
      Map<String, String> branch = find(branches, "SmartAlecID", String.valueOf(query.get("ID")));
      reply = branch == null ? null : "<html><body><h1>" + branch.get("FriendlyName") + "</h1></body></html>";
    } else {
      reply = null;
    }
    byte[] out = (reply == null ? "Not found" : reply + "\r\n").getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
    try (OutputStream stream = exchange.getResponseBody()) {
      stream.write(out);
    }
  }

  private String wifiControl(Map<String, String> query) {
    String card = query.get("CardID");
    switch (String.valueOf(query.get("command"))) {
      case "GetWifiConfig": {
        Map<String, String> branch = find(branches, "Address", String.valueOf(query.get("IPAddress")));
        List<String> reply = new ArrayList<>();
        for (String tag : branch == null ? new String[0] : CONFIG_TAGS) {
          reply.add(tag);
          reply.add(branch.get(tag));
        }
        return branch == null ? "<Response/>" : xml(reply);
      }
      case "AuthenticateUser": {
        Map<String, String> row = find(cards, "Card", String.valueOf(card));
        return row != null && row.get("Pin").equals(query.get("Pin")) ? "Good Card" : "Bad Card or Pin";
      }
      case "RequestVisitorPass":
        return visitorPass(find(branches, "Address", String.valueOf(query.get("IPAddress"))), "CardID");
      case "GetUserDocs":
        return jobList(card, null, "ID", "Name", "Pages", "Copies", "Date");
      case "NewDocPrinted": {
        Doc doc = new Doc();
        doc.id = query.get("JobID");
        doc.name = query.get("DocName");
        doc.pages = query.get("Pages");
        doc.copies = query.get("Copies");
        doc.date = query.get("Time");
        doc.data = files.getOrDefault("/Docs/" + card + "/" + doc.id + ".pdf", doc.data);
        docs(card).add(doc);
        return "<Response>OK</Response>";
      }
      case "DeleteDocument":
        return docs(card).removeIf(doc -> doc.id.equals(query.get("DocID"))) ? "<Response>OK</Response>" : "<Response>Invalid</Response>";
      default:
        return null;
    }
  }

  /** A pass from the counter, for a branch that gives them; the card is at least 11 long. */
  private String visitorPass(Map<String, String> branch, String cardTag) {
    if (branch == null || !"1".equals(branch.get("Visitor"))) {
      return "Invalid visitor request";
    }
    Map<String, String> card = new HashMap<>();
    card.put("Card", String.format("V%010d", ++passes));
    card.put("Pin", String.format("%04d", random.nextInt(10000)));
    card.put("Customer", branch.get("SmartAlecID"));
    card.put("Email", "-");
    cards.add(card);
    return xml(List.of(cardTag, card.get("Card"), "Pin", card.get("Pin")));
  }

  private String validateUser(String login, String pin) {
    Map<String, String> card = find(cards, login != null && login.contains("@") ? "Email" : "Card", String.valueOf(login));
    Map<String, String> branch = card == null ? null : find(branches, "SmartAlecID", card.get("Customer"));
    if (branch == null) {
      return xml(List.of("IsUserExist", "0"));
    }
    List<String> reply = new ArrayList<>(List.of("IsUserExist", "1", "CustomerID", branch.get("CustomerID"),
        "IsPinRequired", branch.get("Pin"), "IsValidPin", card.get("Pin").equals(pin) ? "1" : "0",
        "Location", branch.get("SmartAlecID")));
    for (String tag : new String[] {"FriendlyName", "SamServer", "SamServerPort", "Policy", "Visitor",
        "IsSecured", "Donate", "PaySam", "FinePay", "RemoteAddress", "Reports", "SignUp"}) {
      reply.add(tag);
      reply.add(branch.get(tag));
    }
    reply.addAll(List.of("LibraryID", card.get("Card"), "Version", branch.get("Version"),
        "SmartAlecID", branch.get("SmartAlecID"), "SmartAlecAddress", branch.get("SmartAlecAddress")));
    return xml(reply);
  }

  /** The card's documents, numbered from 1, each with its fields in the given order. */
  private String jobList(String card, String countFirst, String... fields) {
    List<Doc> list = docs(String.valueOf(card));
    if (list.isEmpty() && countFirst == null) {
      return "<Response><Docs></Docs></Response>";
    }
    List<String> reply = new ArrayList<>();
    if (countFirst != null) {
      reply.addAll(List.of(countFirst, String.valueOf(list.size())));
    }
    for (int n = 1; n <= list.size(); n++) {
      Doc doc = list.get(n - 1);
      Map<String, String> values = Map.of("ID", doc.id, "Name", doc.name, "Pages", doc.pages,
          "Copies", doc.copies, "Date", doc.date);
      for (String field : fields) {
        reply.add(field + n);
        reply.add(values.get(field));
      }
    }
    if (countFirst == null) {
      reply.addAll(List.of("Count", String.valueOf(list.size())));
    }
    return xml(reply);
  }

  /**
   * Default.aspx: a multipart form whose one part is the file named /Docs/CARD/JOB.pdf; its data
   * runs from the blank line that ends the part's header to the closing boundary.
   */
  private String receiveForm(String contentType, String form, byte[] body) {
    Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(form);
    String boundary = String.valueOf(contentType).replaceFirst(".*boundary=", "");
    int start = form.indexOf("\r\n\r\n") + 4;
    int end = form.lastIndexOf("\r\n--" + boundary + "--");
    if (!name.find() || start < 4 || end < start) {
      return null;
    }
    files.put(name.group(1), Arrays.copyOfRange(body, start, end));
    return "<Response>OK</Response>";
  }

  /** FileUpload: the raw document. */
  private String receiveFile(String card, String name, byte[] body) {
    Doc doc = new Doc();
    doc.id = String.valueOf(++jobs);
    doc.name = name;
    doc.data = body;
    doc.pages = String.valueOf(countPages(doc.data));
    doc.copies = "1";
    doc.date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date());
    docs(card).add(doc);
    return "<Response>OK</Response>";
  }

  private String languageTexts(String customer) {
    List<String> reply = new ArrayList<>();
    for (Map<String, String> row : texts) {
      if (row.get("Customer").equals(customer)) {
        reply.addAll(List.of("Text" + row.get("Number"), row.get("Text")));
      }
    }
    return xml(reply);
  }

  private String preview(String[] cardAndId) {
    for (Doc doc : cardAndId.length == 2 ? docs(cardAndId[0]) : List.<Doc>of()) {
      if (doc.id.equals(cardAndId[1])) {
        return "<html><body><h1>" + doc.name + "</h1><p>Pages: " + doc.pages + " Copies: " + doc.copies
            + " (" + doc.data.length + " bytes)</p></body></html>";
      }
    }
    return null;
  }
}
