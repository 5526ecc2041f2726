/*
 * Captures Drex's console output: main prints one frequent-keys query line, and another question
 * prints nothing.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class DrexTest
{
    @Test
    void consoleMainAnswersAQueryForFrequentKeys()
    {
        assertEquals("Query: Keys I Frequently use", CryptexTest.printed(() -> Drex.main(new String[0])).trim());
    }

    @Test
    void otherQueriesPrintNothing()
    {
        assertEquals("", CryptexTest.printed(() -> new Drex().DerpBoxSearch("Which keys did I save?")));
    }
}
