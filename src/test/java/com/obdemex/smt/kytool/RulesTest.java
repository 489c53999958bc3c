/*
 * Unit checks of shared rules: StringUtils parsing and masking, the TimerUtils countdown's
 * callback sequence when runs overlap or are stopped, and the SharePreUtils keys written from a
 * user-info JSON and from a login name and password. Timer behaviour is observed through one log
 * that every tagged callback appends to.
 */
package com.obdemex.smt.kytool;

import android.content.Context;
import android.widget.TextView;

import com.obdemex.smt.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.rallerel.library.utils.StringUtils.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {
    final List<String> log = new ArrayList<>();

    /**
     * Records start, each remaining-seconds tick and end, prefixed by the tag, so one list shows
     * how several runs interleave.
     */
    TimerUtils.TimerCallback logger(String tag) {
        return new TimerUtils.TimerCallback() {
            public void start() {
                log.add(tag + "start");
            }

            public void run(int left) {
                log.add(tag + left);
            }

            public void end() {
                log.add(tag + "end");
            }
        };
    }

    @Test
    public void stringUtils() {
        String json = "{\"id\":7,\"user\":{\"a\":1},\"no\":null}";
        assertEquals("7", getJsonString(json, "id"));
        assertEquals("", getJsonString(json, "name"));
        assertEquals("", getJsonString(json, "no"));
        assertEquals("", getJsonString("not json", "id"));
        // An object value comes back as JSON text, so lookups can be nested.
        assertEquals("1", getJsonString(getJsonString(json, "user"), "a"));
        assertTrue(isEmpty("a", "") && isEmpty("", "b") && isEmpty((String) null));
        assertFalse(isEmpty("a", "b"));
        assertTrue(isNum("13800138000"));
        assertFalse(isNum("1380013800x") || isNum("") || isNum(null));
        assertEquals("138****8000", delTel("13800138000"));
        assertEquals(12, parseInt(" 12 "));
        assertEquals(0, parseInt("1.5") + parseInt("x") + parseInt(null));
    }

    @Test
    public void timerUtils() {
        TimerUtils t = TimerUtils.getIntance();
        t.setTime(3).setCallback(logger("a")).run();
        pass(3);
        t.setTime(3).setCallback(logger("b")).run();
        pass(1);
        t.stop();
        pass(3);
        t.setTime(3).setCallback(logger("c")).run();
        pass(1);
        t.setTime(2).setCallback(logger("d")).run();
        pass(3);
        t.setTime(3).setView(new TextView(RuntimeEnvironment.getApplication())).setCallback(logger("e")).run();
        pass(3);
        // A 3-second run ticks 2 and 1 and then ends; stopping b or starting a new run cuts the
        // current one off with no end; d's 2-second run ticks 1 and ends; with a view set, e logs
        // only its start.
        assertEquals("[astart, a2, a1, aend, bstart, b2, cstart, c2, dstart, d1, dend, estart]", log.toString());
    }

    @Test
    public void sharePreKeys() {
        Context c = RuntimeEnvironment.getApplication();
        SharePreUtils.putUserInfo(c, "{\"id\":5,\"token\":\"tk\",\"isNew\":\"1\"}");
        assertEquals("5", SharePreUtils.getUserId(c));
        assertEquals("tk", SharePreUtils.getToken(c));
        assertEquals("1", SharePreUtils.getValueInfo(c, "isNew"));
        SharePreUtils.putLoginNamePwd(c, "n", "p");
        assertEquals("n p", SharePreUtils.getValueInfo(c, "login_name") + " " + SharePreUtils.getValueInfo(c, "login_pwd"));
    }
}
