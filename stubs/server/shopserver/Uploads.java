// Part of the stand-in for the shop backend (not served): image upload. Each file sent is kept and
// answered with an absolute http URL back at this server that ends in the file's name (URL-encoded
// as the app matches it); the files are served back at those URLs, and so are the seed's pictures
// (table "pictures": path, contentType, data in base64), which customers sent.
package shopserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class Uploads implements Area {

    static final String UPLOADS = "uploads";

    @Override
    public void routes(Router router, Store store) {
        for (JsonObject picture : store.table("pictures")) {
            store.putFile(picture.get("path").getAsString(), Base64.getDecoder().decode(picture.get("data").getAsString()),
                    picture.get("contentType").getAsString());
        }
        // 上传图片: data is the URLs, in the order of the files
        router.post("api/v1/upload/images", call -> {
            if (call.files().isEmpty()) {
                throw new Failure("请选择要上传的图片");
            }
            List<String> urls = new ArrayList<>();
            for (Call.Upload upload : call.files()) {
                JsonObject row = new JsonObject();
                row.addProperty("fileName", upload.fileName);
                store.insert(UPLOADS, row);
                String path = "upload/" + row.get("id").getAsInt() + "/" + encode(upload.fileName);
                row.addProperty("path", path);
                store.putFile(path, upload.bytes, upload.contentType);
                urls.add(call.base() + path);
            }
            return Reply.ok("上传成功", urls);
        });
        router.get("upload/{id}/{name}", call -> {
            Reply file = store.file(call.rawPath().replaceAll("^/+", ""));
            if (file == null) {
                throw new Failure("文件不存在");
            }
            return file;
        });
    }

    private static String encode(String fileName) throws UnsupportedEncodingException {
        return URLEncoder.encode(fileName, "UTF-8");
    }
}
