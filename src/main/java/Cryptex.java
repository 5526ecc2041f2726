/*
 * Applies a Vigenère-style letter shift to uppercased text, in both directions, and keeps small
 * line-based record files under lib with the .evadi suffix. Encryptex and Decryptex share one
 * scheme: letters become 0–25, shift by the key letter at a cycling position, and map back. With
 * flag 1 they also record their input and output through Save. Every writer goes through
 * CheckSave, which first calls DataLoader to refill the shared Data array from the target file and
 * then appends only a line not already there. IFeelLucky, BooleanLoader and KeyIndexMaker read
 * those files back, and Degree2 derives a key by decrypting one word with another.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

public class Cryptex 
{
    /**
     * Lines of the file last read by DataLoader, one per slot, with null after the last line.
     * CheckSave and KeyIndexMaker read it right after refilling it, and it doubles in size when a
     * file has more lines than slots.
     */
    String[] Data = new String[1499];
    /**
     * Set by KeyIndexMaker to the position of the last key it wrote; keeps its previous value when
     * nothing is written.
     */
    int index = 0;
    
    String ba = "true";
    
    /**
     * Uppercasing lets lowercase letters fall into the A–Z range the ciphers shift; Drex also
     * relies on it to make its query check case-blind.
     */
    public String convert(String text)
    {
        return text.toUpperCase();
    }
    
    // Vigenere shift; characters outside A-Z pass through and don't consume a key letter
    public String Encryptex(String input, String key, int flag) 
    {
        String Input = convert(input);
        String Key = convert(key);
       
        int KeyL = Key.length();
        int InputL = Input.length();
        
        char[] KeyArr = Key.toCharArray();
        char[] InputArr = Input.toCharArray();
        char[] AnsChar = new char[InputL];
        
        int[] InpInt = new int[InputL];
        int[] KeyInt = new int[KeyL];
        
        int row = 0;
        int mark = 0;
        
        // With flag 1 the uppercased input is recorded in lib\enc_inp.evadi, skipped if that exact
        // line is already there. Degree2 passes 0, so deriving a key writes nothing.
        if(flag == 1)
        {
            Save(Input,"enc_inp");
        }
        
        // Only A–Z codes are turned into 0–25; any other character keeps its own code so it can be
        // copied back unchanged at the output step.
        for (int i=0; i<InputL; i++) 
        {
            InpInt[i] = InputArr[i];
            
            if (InpInt[i] >= 65 && InpInt[i] <= 90) 
            {
                InpInt[i] = InpInt[i] - 65;
            }
        }
        
        
        // A key character outside A–Z keeps its full character code, which the modulo at the shift
        // still folds into 0–25.
        for (int i=0; i<KeyL; i++) 
        {
            KeyInt[i] = KeyArr[i];
            
            if (KeyInt[i] >= 65 && KeyInt[i] <= 90) 
            {
                KeyInt[i] = KeyInt[i] - 65;
            }
        }
        
        
        // Example with key AB: "I LOVE" gives I+A=I, the space copied, L+B=M, O+A=O, V+B=W, E+A=E,
        // so the result is "I MOWE".
        for (int i=0; i<InputL; i++) 
        {
            if (row < KeyL) 
            {
                if (InputArr[i] >= 65 && InputArr[i] <= 90) 
                {
                    // The modulo wraps past Z: Z(25)+B(1)=26 becomes 0, which is A.
                    mark = (InpInt[i] + KeyInt[row]) % 26;
                    AnsChar[i] = (char)(mark + 65);
                    ++row;
                }
                else
                {
                    AnsChar[i] = (char)InpInt[i];
                }
            }
            
            // Resetting here keeps row within 0..KeyL-1, so the key repeats over the text.
            if (row == KeyL) 
            {
                row = 0;
            }
        }
        
        // The output has the same length as the uppercased input, position for position.
        String result = String.valueOf(AnsChar);
        
        if(flag == 1)
        {
            Save(result,"enc_out");
        }
        
        return result;
    }
    
    /**
     * Undoes Encryptex with the same key: the same letter-to-number steps and key cycling,
     * subtracting instead of adding, with flag 1 recording to dec_inp and dec_out.
     */
    public String Decryptex(String input, String key, int flag) 
    {
        
        String Input = convert(input);
        String Key = convert(key);
        
        int KeyL = Key.length();
        int InputL = Input.length();
        
        char[] KeyArr = Key.toCharArray();
        char[] InputArr = Input.toCharArray();
        char[] AnsChar = new char[InputL];
        
        int[] InpInt = new int[InputL];
        int[] KeyInt = new int[KeyL];
        
        int row = 0;
        int mark = 0;
        
        if(flag == 1)
        {
            Save(Input,"dec_inp");
        }
        
        for (int i=0; i<InputL; i++) 
        {
            InpInt[i] = InputArr[i];
            
            if (InpInt[i] >= 65 && InpInt[i] <= 90) 
            {
                InpInt[i] = InpInt[i] - 65;
            }
        }
        
        
        for (int i=0; i<KeyL; i++) 
        {
            KeyInt[i] = KeyArr[i];
            
            if (KeyInt[i] >= 65 && KeyInt[i] <= 90) 
            {
                KeyInt[i] = KeyInt[i] - 65;
            }
        }
        
        for (int i=0; i<InputL; i++) 
        {
            if (row < KeyL) 
            {
                if (InputArr[i] >= 65 && InputArr[i] <= 90) 
                {
                    // The modulo binds to the key value alone, reducing it to 0–25, so a single
                    // +26 brings a negative difference back into range; for example A(0) minus
                    // B(1) is -1, then 25, which is Z.
                    mark = InpInt[i] - KeyInt[row] % 26;
                    if (mark < 0) 
                    {
                        mark += 26;
                    }
                    AnsChar[i] = (char)(mark + 65);
                    ++row;
                }
                
                else
                {
                    AnsChar[i] = (char)InpInt[i];
                }
            }
            
            if (row == KeyL) 
            {
                row = 0;
            }
        }
        
        String result = String.valueOf(AnsChar);
        
        if(flag == 1)
        {
            Save(result,"dec_out");
        }
        
        return result;
    }
    /**
     * Records a key as a line in lib\KeyMap.evadi, the pool that IFeelLucky and KeyIndexMaker
     * read; a key already listed is not added again.
     */
    public void SaveKey(String Key)
    {
        CheckSave(Key,"KeyMap");
    }
    
    public void Save(String input, String FileName)
    {
        CheckSave(input, FileName);
    }
    
    /**
     * Reads every line of KeyMap.evadi, printing each, and returns one chosen uniformly at random.
     * A missing, unreadable or empty file yields null. Example: with three stored keys, nextInt(3)
     * picks index 0, 1 or 2.
     */
    public String IFeelLucky()
    {
        String[] Keys = new String[500];
        int i = 0, count = 0, IFL = 0;
        String RandKey = null;
        
        try
        {
            
            FileReader fr = new FileReader("lib\\KeyMap.evadi");
            BufferedReader br = new BufferedReader(fr);
            String line;
            try 
            {
                while ((line = br.readLine()) != null) 
                {
                    // The array doubles when full (500 to 1000 and so on), so any number of lines
                    // fits.
                    if (i == Keys.length)
                    {
                        Keys = Arrays.copyOf(Keys, 2 * i);
                    }
                    Keys[i] = line;
                     count = i + 1;
                    System.out.println("Key"+i+":"+Keys[i]);
                    ++i;
                }
                br.close();
            } 
            
            
            catch (IOException | NumberFormatException ex) 
            {
                
            }
            
            
        } 
        
        catch (Exception e)
        {
            
        }
        
        if (count == 0)
        {
            return RandKey;
        }
        
        Random Rand = new Random();
                 
                 IFL = Rand.nextInt(count);
                 RandKey = Keys[IFL];
                 System.out.println("RANDKEY:"+Keys[IFL]);
                 return RandKey;
    }
    
    public void SaveUser(String name)
    {
        CheckSave(name,"users");
    }
    
    public void BooleanSaver(String b)
    {
        CheckSave(b,"BooleanSaver");
    }
    
    /**
     * Returns the last line of lib\BooleanSaver.evadi, or b unchanged when the file is missing or
     * empty. CheckSave never re-appends a value already in the file, so saving a value seen before
     * leaves the last line as it was.
     */
    public String BooleanLoader(String b)
    {
        try
            {
                FileReader fr = new FileReader("lib\\BooleanSaver.evadi");
                BufferedReader br = new BufferedReader(fr);
                String line;
                while ((line = br.readLine()) != null) 
                {
                    b = line;
                }
                br.close();
            } 
        catch (IOException ex) 
            {

            }
        
        return b;
    }
    
    // Appends SaveDat to the file unless it is already present
    public void CheckSave(String SaveDat, String FileName)
    {
        Crypto C = new Crypto();
        // Refilling Data first means the duplicate check below sees the file as it is now, not
        // what an earlier call loaded for another file.
        DataLoader(FileName);
        int size = Data.length;
        int mark = 0;
        String lineSeparator = System.getProperty("line.separator");
        File save = new File("lib\\"+ FileName+ ".evadi");
        // Append mode creates the file if it is absent and keeps existing lines. A null SaveDat
        // throws at the equals call and lands in the catch as "Not saved".
        try (FileWriter fw = new FileWriter(save,true))
        {
                // Every slot is compared, including the null ones past the file's end, which never
                // match a non-null SaveDat.
                for (int i=0; i<size; i++) 
                {
                    if(SaveDat.equals(Data[i]))
                    {
                        mark = 1;
                    }
                }

                if (mark == 0) 
                {
                   fw.append(SaveDat);
                   fw.append(lineSeparator);
                   fw.flush();
                   fw.close();
                   
                }
                
                else
                {
                    mark = 0;
                }
           
         
        }
        catch(Exception E)
        {
            System.out.println("Not saved: "+E);
        }
    }
    
    /**
     * Replaces Data with a fresh array of the current size, so lines from an earlier file never
     * linger, then copies the file in line by line. If the file can't be opened, Data stays all
     * null and callers see it as empty.
     */
    public void DataLoader(String FileName)
    {
        try
            {
                int i = 0;
                Data = new String[Data.length];
                FileReader fr = new FileReader("lib\\"+FileName+".evadi");
                BufferedReader br = new BufferedReader(fr);
                String line;
                while ((line = br.readLine()) != null) 
                {
                    if (i == Data.length)
                    {
                        Data = Arrays.copyOf(Data, 2 * i);
                    }
                    Data[i] = line;
                    ++i;
                }
                br.close();
            } 
        catch (IOException ex) 
            {

            }
    }
    
    // Key is "cipher,key"; the real key is the first part decrypted with the second
    public String Degree2(String Key)
    {
        // The text must contain a comma, otherwise DubKey[1] is out of range; anything after a
        // second comma is ignored.
        String DubKey[] = Key.split(",");
        String K1 = DubKey[0];
        String K2 = DubKey[1];
        System.out.println(K1);
        System.out.println(K2);
        // Flag 0 keeps this step out of the record files. For "Kestrel,Juniper" the letters K-J,
        // E-U, S-N and so on give BKFLCAU.
        return Decryptex(K1,K2,0);
    }
    
    /**
     * Appends every stored key to lib\KeyLog.evadi as "position:key", stopping at the first empty
     * slot. The log is appended on each call, so running it twice lists the keys twice. After the
     * write it saves "false" through BooleanSaver; any write failure ends the method silently
     * before that.
     */
    public void KeyIndexMaker()
    {
        DataLoader("KeyMap");
        int size = Data.length;
        String lineSeparator = System.getProperty("line.separator");
        File save = new File("lib\\KeyLog.evadi");
            try
            {
            FileWriter fw = new FileWriter(save,true);
            for (int i=0; i<size && Data[i] != null; i++) 
            {
            fw.append((i)+":"+Data[i]);
            fw.append(lineSeparator);
            fw.flush();
            
            index = i;
            }
            fw.close();
            
            BooleanSaver("false");
            }
            catch(Exception c)
            {
                
            }
            
    }
    
    public void KeyCounter(String Key)
    {
        
    }
    
    /**
     * Runs a round trip: derives a key from a cipher,key pair, logs the key index, then encrypts
     * and decrypts a sample with flag 1 so both directions are recorded.
     */
    public static void main(String[] args) 
    {
        Cryptex C = new Cryptex();
        String Key = C.Degree2("Kestrel,Juniper");
        C.KeyIndexMaker();
        String ans = C.Encryptex("I love the beatles", Key,1);
        String DeAns = C.Decryptex(ans, Key, 1);
        System.out.println("Ans: "+ans);
        System.out.println("DeAns: "+DeAns);
    }
}
