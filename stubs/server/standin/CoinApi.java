// Stand-in server for the app's backend: the study-coin ledger and the daily sign-in reward.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static standin.Store.str;

/**
 * Area "coinflow", one record per change of a user's coins: user_id, typeName (what it was for),
 * flowName ("收入" income / "支出" expense), amount, create_time ("yyyy-MM-dd HH:mm:ss").
 */
public final class CoinApi {

    static final String SIGN_IN = "每日签到";
    static final String SIGN_IN_REWARD = "5";

    private CoinApi() {
    }

    public static void register(Server s) {
        s.on("/api/apicoin/coinFlow", CoinApi::coinFlow);
        s.on("/api/Apicoin/addCoinAjax", CoinApi::signIn);
    }

    /** token, page: the user's ledger, newest first. */
    static Object coinFlow(Req r) {
        List<JsonObject> mine = new ArrayList<>(r.server.store.where("coinflow", "user_id", str(r.user(), "id")));
        Collections.reverse(mine);
        return Reply.page(r, mine);
    }

    /** token, coinAddType: once a day the reward goes to the balance; data {balance}. */
    static Object signIn(Req r) {
        JsonObject u = r.user();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject f : r.server.store.where("coinflow", "user_id", str(u, "id"))) {
            if (SIGN_IN.equals(str(f, "typeName")) && str(f, "create_time").startsWith(today)) {
                throw Reply.fail(500, "今天已经签到过了");
            }
        }
        change(r.server.store, u, SIGN_IN, SIGN_IN_REWARD);
        JsonObject d = new JsonObject();
        d.addProperty("balance", str(u, "balance"));
        return Reply.ok("签到成功", d);
    }

    /** Adds amount (negative: spent) to the user's balance and records it in the ledger. */
    public static void change(Store st, JsonObject user, String typeName, String amount) {
        BigDecimal a = new BigDecimal(amount);
        BigDecimal balance = new BigDecimal(str(user, "balance").isEmpty() ? "0" : str(user, "balance"));
        user.addProperty("balance", balance.add(a).stripTrailingZeros().toPlainString());
        JsonObject f = new JsonObject();
        f.addProperty("user_id", str(user, "id"));
        f.addProperty("typeName", typeName);
        f.addProperty("flowName", a.signum() < 0 ? "支出" : "收入");
        f.addProperty("amount", a.abs().toPlainString());
        f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.add("coinflow", f);
    }
}
