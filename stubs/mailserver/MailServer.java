// Stand-in for the mail server behind ForgotPinCode.sendMailUrl: takes the PIN form (email, password), delivers the mail to a local mailbox file, answers "true".
package mailserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MailServer {

    /** Starts the server on 127.0.0.1:port, serving every path; mails are appended to mailbox. */
    public static HttpServer start(int port, final File mailbox) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                        answer(exchange, 405, "false");
                        return;
                    }
                    Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                    String email = form.get("email");
                    String password = form.get("password");
                    if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
                        answer(exchange, 200, "false");
                        return;
                    }
                    deliver(mailbox, email.trim(), password);
                    answer(exchange, 200, "true");
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    /** Appends one mail to the mailbox file. */
    static synchronized void deliver(File mailbox, String email, String pin) throws IOException {
        File dir = mailbox.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(mailbox, true), StandardCharsets.UTF_8)) {
            out.write("From: pin-code@localhost\n");
            out.write("To: " + email + "\n");
            out.write("Date: " + new Date() + "\n");
            out.write("Subject: Pin Code\n");
            out.write("\n");
            out.write("Your pin code is: " + pin + "\n");
            out.write("\n");
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Args: [port (8025)] [mailbox file (target/mailbox.txt)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
        File mailbox = new File(args.length > 1 ? args[1] : "target/mailbox.txt");
        HttpServer server = start(port, mailbox);
        System.out.println("Mail server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ delivering to " + mailbox.getAbsolutePath());
    }
}
