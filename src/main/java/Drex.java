/**
 * Uppercases a query and, when it contains both KEY and FREQUENT, prints a fixed query label; main
 * runs one sample.
 */
public class Drex 
{
    public void DerpBoxSearch(String DerpIn)
    {
        Cryptex C = new Cryptex();
        String Query = C.convert(DerpIn);
        
        if(Query.contains("KEY") && Query.contains("FREQUENT"))
        {
         System.out.println("Query: Keys I Frequently use");   
        }
    }
    
    public static void main(String[] Args)
    {
        Drex D = new Drex();
        D.DerpBoxSearch("What are the keys that I use frequently?");
    }
}
