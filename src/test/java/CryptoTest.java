/*
 * Opens the real Crypto window and drives its private controls through reflection, checking the
 * text they show and the files they write. start() builds a Crypto and answers its name prompt
 * from a second thread. get() fetches a named field, while click() and submit() act on it on the
 * Swing event thread and read the result. tearDown disposes every window so that showing() in a
 * later test finds no leftover frame.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the real window; needs a display (xvfb-run -a where there is none).
public class CryptoTest
{
    private Crypto C;

    @BeforeEach
    void setUp()
    {
        CryptexTest.clean();
    }

    @AfterEach
    void tearDown()
    {
        for (Window w : Window.getWindows())
        {
            w.dispose();
        }
    }

    // Runs starter on a thread of its own and answers the name prompt it shows with name.
    private static void answerPrompt(Runnable starter, String name) throws Exception
    {
        // The starter runs on its own thread so this thread stays free to poll for the dialog,
        // checking every 50 ms for up to 10 seconds.
        Thread t = new Thread(starter);
        t.start();
        long deadline = System.currentTimeMillis() + 10000;
        Window prompt = null;
        while (prompt == null && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(50);
            prompt = showing(JDialog.class);
        }
        // The first text field in the dialog gets the name, and the button whose text is OK
        // confirms it.
        JTextField field = find(prompt, JTextField.class, f -> true);
        AbstractButton ok = find(prompt, AbstractButton.class, b -> "OK".equals(b.getText()));
        // The dialog is changed only on the event thread, and invokeAndWait returns only after OK
        // has been clicked.
        SwingUtilities.invokeAndWait(() -> { field.setText(name); ok.doClick(); });
        // This waits up to 10 seconds for the starter to return, so the window it builds should
        // exist before the test asserts on it.
        t.join(10000);
    }

    // The last window of that type on the screen, or null.
    private static <T extends Window> T showing(Class<T> type)
    {
        T found = null;
        // Each match replaces the last one found, so the result is the last showing match in
        // getWindows order.
        for (Window w : Window.getWindows())
        {
            if (type.isInstance(w) && w.isShowing())
            {
                found = type.cast(w);
            }
        }
        return found;
    }

    /**
     * Depth-first search that checks c itself before its children and returns the first component
     * of that type the predicate accepts.
     */
    private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> which)
    {
        if (type.isInstance(c) && which.test(type.cast(c)))
        {
            return type.cast(c);
        }
        if (c instanceof Container)
        {
            for (Component child : ((Container) c).getComponents())
            {
                T found = find(child, type, which);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private void start(String name) throws Exception
    {
        C = new Crypto();
        answerPrompt(C::StartNew, name);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String field) throws Exception
    {
        // A wrong field name throws NoSuchFieldException, and a wrong T only fails when the caller
        // uses the value.
        java.lang.reflect.Field f = Crypto.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(C);
    }

    private void click(String button) throws Exception
    {
        AbstractButton b = get(button);
        // invokeAndWait makes the button's listeners finish before the test goes on.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    private String submit(String button, String input, String key) throws Exception
    {
        JTextComponent inputText = get("inputText");
        JTextComponent Key = get("Key");
        inputText.setText(input);
        Key.setText(key);
        click(button);
        // Reading outputText right after the click relies on the click having finished on the
        // event thread.
        return this.<JTextComponent>get("outputText").getText();
    }

    private static final String PLAIN = "I LOVE THE BEATLES";
    private static final String SEALED = "J VTGG TBF LJLVLYT";

    private static List<String> log(String input, String key, String output)
    {
        // Each submission should add this four-line block to the user's .doc file.
        return List.of("Input: " + input, "Key: " + key, "Output: " + output, "-------------------");
    }

    @Test
    void startAsksTheNameShowsItAndSavesItOnce() throws Exception
    {
        answerPrompt(() -> Crypto.main(new String[0]), "Ada");
        // Running main a second time with the same name must still leave a single Ada line in
        // users.evadi.
        answerPrompt(() -> Crypto.main(new String[0]), "Ada");
        JFrame frame = showing(JFrame.class);
        assertEquals("CRYPTO!", frame.getTitle());
        assertNotNull(find(frame, JLabel.class, l -> l.getText().contains("User: Ada")));
        assertEquals(List.of("Ada"), CryptexTest.lines("users.evadi"));
    }

    @Test
    void modeButtonsSwitchSubtitleAndHighlight() throws Exception
    {
        start("Bo");
        JTextField subtitle = get("subtitle");
        click("Decrypto");
        assertEquals("Decrypto!", subtitle.getText());
        assertEquals(Color.pink, this.<JComponent>get("Decrypto").getBackground());
        click("Encrypto");
        assertEquals("Encrypto!", subtitle.getText());
        assertEquals(Color.pink, this.<JComponent>get("Encrypto").getBackground());
        assertNotEquals(Color.pink, this.<JComponent>get("Decrypto").getBackground());
    }

    @Test
    void submitEnciphersSavesTheKeyOnceAndLogs() throws Exception
    {
        start("Cy");
        assertEquals(SEALED, submit("Submit", "I love the beatles", "BKFLCAU"));
        // The second, identical submission checks that the key is not saved twice and that the
        // enc_ files still hold one line each.
        submit("Submit", "I love the beatles", "BKFLCAU");
        assertEquals(List.of("BKFLCAU"), CryptexTest.lines("KeyMap.evadi"));
        assertEquals(log("I love the beatles", "BKFLCAU", SEALED), CryptexTest.lines("Cy.doc").subList(0, 4));
        assertEquals(List.of(PLAIN), CryptexTest.lines("enc_inp.evadi"));
        assertEquals(List.of(SEALED), CryptexTest.lines("enc_out.evadi"));
    }

    @Test
    void submitInDecryptoModeDeciphers() throws Exception
    {
        start("Di");
        click("Decrypto");
        assertEquals(PLAIN, submit("Submit", SEALED, "BKFLCAU"));
        assertEquals(log(SEALED, "BKFLCAU", PLAIN), CryptexTest.lines("Di.doc"));
        assertEquals(List.of(SEALED), CryptexTest.lines("dec_inp.evadi"));
        assertEquals(List.of(PLAIN), CryptexTest.lines("dec_out.evadi"));
    }

    @Test
    void degree2DerivesTheKeyFromCipherAndKey() throws Exception
    {
        start("Ed");
        JComboBox<?> degree = get("DegreeBox");
        // With degree 2 selected, the comma pair in the key field is turned into BKFLCAU, the same
        // key Degree2 gives in CryptexTest, and that derived key is what gets saved.
        SwingUtilities.invokeAndWait(() -> degree.setSelectedItem("2"));
        assertEquals(SEALED, submit("Submit", "I love the beatles", "Kestrel,Juniper"));
        assertEquals(List.of("BKFLCAU"), CryptexTest.lines("KeyMap.evadi"));
    }

    @Test
    void feelingLuckyUsesASavedKeyOrSubmitsInDecryptoMode() throws Exception
    {
        start("Fi");
        // With no saved key and an empty key field, the output shows only this waiting message.
        assertEquals("Please wait for your Encrypted Message.", submit("IFL", "I love the beatles", ""));
        new Cryptex().SaveKey("BKFLCAU");
        assertEquals(SEALED, submit("IFL", "I love the beatles", ""));
        assertEquals("BKFLCAU", this.<JTextComponent>get("Key").getText());
        assertEquals(log("I love the beatles", "BKFLCAU", SEALED), CryptexTest.lines("Fi.doc"));
        assertEquals(List.of(SEALED), CryptexTest.lines("enc_out.evadi"));
        click("Decrypto");
        assertEquals(PLAIN, submit("IFL", SEALED, "BKFLCAU"));
    }

    @Test
    void clickClearsMessageAndKey() throws Exception
    {
        start("Gu");
        for (String field : new String[] {"inputText", "Key"})
        {
            JComponent c = get(field);
            // The arguments are source, id, time 0, no modifiers, point (5, 5), one click and no
            // popup; this click should clear the field.
            SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
            assertEquals("", ((JTextComponent) c).getText());
        }
    }
}
