/*
 * Tests Cryptex against its enciphered text and the data files it writes. Each test starts from
 * clean(), reads files back through lines(), and uses printed() to catch what a call writes to
 * System.out.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Needs a display: every save in Cryptex creates a Crypto (a JFrame).
public class CryptexTest
{
    // Removes the data files ("lib\" + name) that earlier tests wrote in the working folder.
    static void clean()
    {
        for (File f : new File(".").listFiles())
        {
            if (f.getName().startsWith("lib\\"))
            {
                f.delete();
            }
        }
    }

    /**
     * Opens the file by the same lib\ name that clean() deletes; if the file is missing,
     * readAllLines throws NoSuchFileException.
     */
    static List<String> lines(String name) throws IOException
    {
        return Files.readAllLines(Path.of("lib\\" + name));
    }

    static String printed(Runnable run)
    {
        // The old stream is put back in finally, so output is restored even when run throws; the
        // capture stream autoflushes, so buf holds everything by the time it is read.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            run.run();
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }

    @BeforeEach
    void setUp()
    {
        // Clearing first keeps files from an earlier test out of what lines() reads.
        clean();
    }

    @Test
    void consoleMainEnciphersWithTheDegree2KeyAndMakesTheIndex() throws IOException
    {
        String out = printed(() -> Cryptex.main(new String[0]));
        assertTrue(out.contains("Ans: J VTGG TBF LJLVLYT"), out);
        assertTrue(out.contains("DeAns: I LOVE THE BEATLES"), out);
        assertEquals(List.of(), lines("KeyLog.evadi"));
        assertEquals(List.of("false"), lines("BooleanSaver.evadi"));
        assertEquals(List.of("J VTGG TBF LJLVLYT"), lines("dec_inp.evadi"));
    }

    @Test
    void nonLettersPassThroughAndUseNoKeyLetter()
    {
        Cryptex C = new Cryptex();
        // The expected value traces as a shifted by b giving B and b by c giving D, then the
        // newline kept without using a key letter, so c is shifted by b again giving D and d by c
        // giving F.
        assertEquals("BD\nDF", C.Encryptex("ab\ncd", "bc", 0));
        String message = "Hello, world!\n\tTwo lines; 42.";
        String sealed = C.Encryptex(message, "k1 y", 0);
        assertEquals(message.length(), sealed.length());
        assertEquals(message.toUpperCase(), C.Decryptex(sealed, "k1 y", 0));
    }

    @Test
    void keysAreSavedOnceAndIndexed() throws IOException
    {
        Cryptex C = new Cryptex();
        assertEquals("true", C.BooleanLoader("true"));
        // With 1500 lines already present, the saved name must land at index 1500, so SaveUser
        // adds to the file instead of replacing it.
        Files.writeString(Path.of("lib\\users.evadi"), "KESTREL\n".repeat(1500));
        C.SaveUser("Bo");
        assertEquals("Bo", lines("users.evadi").get(1500));
        String key = C.Degree2("Kestrel,Juniper");
        assertEquals("BKFLCAU", key);
        // KESTREL is saved twice, yet the map and log hold it once, in first-save order, with log
        // entries numbered from 0.
        C.SaveKey("KESTREL");
        C.SaveKey(key);
        C.SaveKey("KESTREL");
        C.KeyIndexMaker();
        assertEquals(List.of("KESTREL", "BKFLCAU"), lines("KeyMap.evadi"));
        assertEquals(List.of("0:KESTREL", "1:BKFLCAU"), lines("KeyLog.evadi"));
        assertEquals("false", C.BooleanLoader("true"));
    }
}
