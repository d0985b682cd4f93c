// Stand-in for the news service at http://news.example/service/news.do, run as its own program:
//   java -cp target/classes news.NewsServer [port] [data dir]   (defaults 8099, stubs/news/data)
// The app reaches it through the JVM's HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=<port>), so requests may carry an absolute URI; only the path and query count.
//   GET /service/news.do?feed=<id>  ->  <data dir>/<id>.txt, UTF-8 text, one entry per line:
//                                       title TAB text TAB link TAB image URL
//   GET /images/<name>              ->  <data dir>/images/<name>, a PNG
// Anything else is 404.
package news;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class NewsServer implements HttpHandler {

	private final File data;

	private NewsServer(File data) {
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		File data = new File(args.length > 1 ? args[1] : "stubs/news/data");
		if (!data.isDirectory()) {
			throw new IOException("no data directory: " + data.getAbsolutePath());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new NewsServer(data));
		server.start();
		System.out.println("News stand-in on 127.0.0.1:" + port + ", data in " + data.getPath());
	}

	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String query = uri.getQuery();
		File file = null;
		String type = null;
		if ("/service/news.do".equals(path) && query != null && query.matches("feed=\\d+")) {
			file = new File(data, query.substring(5) + ".txt");
			type = "text/plain; charset=utf-8";
		} else if (path != null && path.matches("/images/[A-Za-z0-9_-]+\\.png")) {
			file = new File(data, path.substring(1));
			type = "image/png";
		}
		int status = file != null && file.isFile() ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND;
		System.out.println(exchange.getRequestMethod() + " " + uri + " " + status);
		byte[] body = status == HttpURLConnection.HTTP_OK ? Files.readAllBytes(file.toPath()) : "not found\n".getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", status == HttpURLConnection.HTTP_OK ? type : "text/plain");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
